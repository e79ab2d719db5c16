/*
 * Preference row that shows three links and turns taps into outside intents: rate opens the store
 * page for this package, share opens a text chooser, and feedback builds a mailto URI with device
 * details. onBindView wires each link to this object for both click and long click, and the two
 * handlers dispatch on the view id. A missing target app is reported as a message instead of
 * crashing.
 */
package raldezo.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.preference.Preference;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

import com.apputils.AppUtils;

import raldezo.common.LayoutIds;
import raldezo.common.StringIds;
import raldezo.common.ViewIds;

/**
 * This component shows the connect links to rate, share, and send feedback.
 * A long click on a link shows a short hint of what it does.
 */
public class ConnectPreference extends Preference implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Not selectable, so the row itself doesn't react; only the three inner links handle input.
     */
    public ConnectPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(LayoutIds.connect);
        setSelectable(false);
    }

    private void attachListeners(final View view) {
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override
    protected void onBindView(final View view) {
        super.onBindView(view);
        // All three ids must exist in the connect layout, and each bind re-attaches the listeners
        // to the freshly bound view.
        attachListeners(view.findViewById(ViewIds.rate));
        attachListeners(view.findViewById(ViewIds.share));
        attachListeners(view.findViewById(ViewIds.feedback));
    }

    @Override
    public void onClick(final View view) {
        final Context context = getContext();
        final int id = view.getId();
        if (id == ViewIds.rate) {
            final String packageName = context.getPackageName();
            try {
                final Intent launchMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%s", packageName)));
                context.startActivity(launchMarket);
            }
            catch (final ActivityNotFoundException e)
            {
                AppUtils.showMessage("Google Play is not available.", context);
            }
        } else if (id == ViewIds.share) {
            final String shareText = context.getString(StringIds.share_message);
            final Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, shareText);
            // The chooser title reads "Share " followed by the app name.
            context.startActivity(Intent.createChooser(share, String.format("Share %s", AppUtils.getString(StringIds.app_name, context))));
        } else if (id == ViewIds.feedback) {
            try {
                final Intent feedback = new Intent(Intent.ACTION_SENDTO);
                final StringBuilder uri=new StringBuilder();
                // Final URI shape: mailto:address?subject=Name version feedback&body=encoded text.
                uri.append("mailto:"+AppUtils.getString(StringIds.feedback_email, context));
                uri.append(String.format("?subject=%s %s feedback", AppUtils.getString(StringIds.app_name, context), AppUtils.getVersionName(context)));
                final StringBuilder emailBody=new StringBuilder();
                emailBody.append("&body=");
                final StringBuilder deviceInfo=new StringBuilder();
                // The device block follows blank lines, so the user types above it.
                deviceInfo.append("\n\n------------------------------\n");
                deviceInfo.append("Please keep the details below to help us know your feedback better:\n");
                deviceInfo.append("Android: "+Build.VERSION.RELEASE+"\n");
                deviceInfo.append("Device: "+Build.MANUFACTURER+" "+Build.MODEL+"\n");
                // An empty SIM country code or an empty English display name leaves the Country
                // line out; for example "fr" gives "France".
                final TelephonyManager telephonyManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                final String code=telephonyManager.getSimCountryIso();
                String countryName=null;
                if(!AppUtils.isEmpty(code))
                {
                    countryName=new Locale("", code).getDisplayCountry(Locale.ENGLISH);
                    if(AppUtils.isEmpty(countryName))
                        countryName=null;
                }

                if(countryName!=null)
                    deviceInfo.append("Country: "+countryName+"\n");
                String language=Locale.getDefault().getDisplayLanguage(Locale.ENGLISH);
                if(AppUtils.isEmpty(language))
                    language=null;
                if(language!=null)
                    deviceInfo.append("Language: "+language+"\n");
                deviceInfo.append("------------------------------\n\n");
                // Only the body is encoded with Uri.encode, so its newlines and spaces survive
                // inside the URI.
                emailBody.append(Uri.encode(deviceInfo.toString()));
                uri.append(emailBody.toString());
                feedback.setData(Uri.parse(uri.toString()));
                // The chooser lets the user pick a mail app; if nothing handles SENDTO,
                // ActivityNotFoundException is caught below.
                context.startActivity(Intent.createChooser(feedback, "Send feedback"));
            }
            catch (final ActivityNotFoundException e)
            {
                AppUtils.showMessage("Email client is not available.", context);
            }
        }
    }

    @Override
    public boolean onLongClick(final View view) {
        final Context context = getContext();
        final int id = view.getId();
        if (id == ViewIds.rate) {
            AppUtils.showMessage("rate the app", context);
        } else if (id == ViewIds.share) {
            AppUtils.showMessage("share the app", context);
        } else if (id == ViewIds.feedback) {
            AppUtils.showMessage("send feedback", context);
        }
        // Returning true consumes the long click, so no click follows and only the hint shows.
        return true;
    }
}

// Stand-in for the crash-reporting service's kit that SettingsActivity hands to its start.
package com.b.a;

public class a_2 {
}

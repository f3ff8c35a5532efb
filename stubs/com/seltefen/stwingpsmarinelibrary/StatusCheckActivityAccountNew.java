// Stand-in for the status check screen of the maker's marine library.
package com.seltefen.stwingpsmarinelibrary;

import android.app.Activity;

public class StatusCheckActivityAccountNew
extends Activity {
}

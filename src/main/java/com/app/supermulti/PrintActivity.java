/*
 * Plain Activity subclass with no layout, state or behavior of its own.
 */
package com.app.supermulti;

import android.app.Activity;

public class PrintActivity extends Activity {

}

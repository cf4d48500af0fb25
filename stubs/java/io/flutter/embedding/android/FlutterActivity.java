/*
 * Stand-in for the Flutter engine's host activity (the Flutter engine is not available here): a
 * plain Activity, with no Flutter UI.
 */
package io.flutter.embedding.android;

import android.app.Activity;

/**
 * Activity that would host a Flutter screen.
 */
public class FlutterActivity extends Activity {
}

/*
 * Android activity that hosts Flutter, relying wholly on FlutterActivity's inherited behavior.
 */
package com.veltanix.android.aotrans;

import io.flutter.embedding.android.FlutterActivity;

public final class MainActivity extends FlutterActivity {
}

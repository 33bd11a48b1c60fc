/*
 * Shows the app log's contents in a text view when the screen is created. The text is read once in
 * onCreate and is not refreshed afterwards.
 */
package net.ixlelin.ixlelin.activity_diagnostics;

import android.os.Bundle;
import android.widget.TextView;

import app.reminders.AppLogger;
import net.ixlelin.ixlelin.R;

public final class DiagnosticsActivity extends androidx.appcompat.app.AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before findViewById, or the lookup of diagnosticsInfo finds no
        // view.
        setContentView(R.layout.activity_diagnostics);
        TextView infoTextView = findViewById(R.id.diagnosticsInfo);
        infoTextView.setText(AppLogger.INSTANCE.getLogContents());
    }
}

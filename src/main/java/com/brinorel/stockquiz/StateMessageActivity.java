/*
 * Shows a message passed in the launching Intent under Constant.STR. The back and close buttons
 * only finish the screen. The talk button opens a fixed chat web page through GoLib and then
 * finishes.
 */
package com.brinorel.stockquiz;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brinorel.stockquiz.lib.GoLib;

public class StateMessageActivity extends AppCompatActivity {
    private final String TAG = getClass().getSimpleName();
    Context context;
    String message;
    TextView messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_message);
        context = StateMessageActivity.this;

        // A missing extra gives null, which TextView.setText shows as an empty label.
        message = getIntent().getStringExtra(Constant.STR);

        setView();
    }

    public void setView(){
        messageText = findViewById(R.id.message);
        messageText.setText(message);

        findViewById(R.id.toolbarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.toolbarClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Finishing right after the page is launched takes this screen off the back stack.
        findViewById(R.id.talk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoLib.getInstance().goWeb(context, "https://openchat.example/o/room1");
                finish();
            }
        });
    }
}

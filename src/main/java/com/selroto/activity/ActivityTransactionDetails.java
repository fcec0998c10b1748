/*
 * Shows the transaction details layout, with a back arrow that opens MainActivity; findByid fills
 * both view fields before the listener is attached.
 */
package com.selroto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.selroto.MyApplication;
import com.selroto.R;

public class ActivityTransactionDetails extends AppCompatActivity {
private Button btnNext;
private ImageView imageLeft_arrow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details);
        findByid();
        MyApplication.activity=this;

        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts MainActivity without calling finish(), so this screen is not closed by
                // the tap.
                Intent intent = new Intent(ActivityTransactionDetails.this, MainActivity.class);
                startActivity(intent);
            }
        });

    }

    private void findByid() {
        imageLeft_arrow=findViewById(R.id.imageLeft_arrow);
        btnNext=findViewById(R.id.btnNext);
    }
}

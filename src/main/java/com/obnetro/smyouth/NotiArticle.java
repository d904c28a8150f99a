/*
 * Shows a notification's article by passing the launch intent's extras to a ZipZapDetail fragment
 * placed in noti_frame.
 */
package com.obnetro.smyouth;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.view.ZipZapDetail;

public class NotiArticle extends AppCompatActivity {

    ZipZapDetail zipZapDetail;
    GetPref pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_article);

        pref = new GetPref(this);

        Intent mIntent = getIntent();

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding again would stack a second copy.
        if (savedInstanceState == null) {

            // Seven string extras are copied under the same keys, missing ones as null, and p is
            // fixed at 0.
            Bundle bundle = new Bundle();

            bundle.putString("cid", mIntent.getStringExtra("cid"));
            bundle.putString("name", mIntent.getStringExtra("name"));
            bundle.putString("date", mIntent.getStringExtra("date"));
            bundle.putString("tittle", mIntent.getStringExtra("tittle"));
            bundle.putString("desc", mIntent.getStringExtra("desc"));
            bundle.putString("image", mIntent.getStringExtra("image"));
            bundle.putInt("p", 0);
            bundle.putString("data", mIntent.getStringExtra("data"));

            zipZapDetail = new ZipZapDetail();
            zipZapDetail.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.noti_frame, zipZapDetail)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Calling finish after the default back handling makes sure the activity closes.
        super.onBackPressed();
        finish();
    }
}

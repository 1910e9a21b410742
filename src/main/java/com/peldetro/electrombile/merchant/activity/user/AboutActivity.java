/*
 * Shows a static about screen with the standard action bar, the status bar colour and the
 * about_content string resource rendered as HTML into its text view.
 */
package com.peldetro.electrombile.merchant.activity.user;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);

        initActionBar();

        setStatusBarColor(R.color.color_actionbar);

        setLeftClickListener(this);

        ((TextView)findViewById(R.id.tv_about_content)).setText(Html.fromHtml(getString(R.string.about_content)));

        onReady();
    }
}

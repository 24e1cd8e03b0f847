/*
 * Concrete start page that reads its pages from an intent extra. When the pages are done, it
 * finishes and launches the intent stored in another extra, if one is present.
 */
package com.norravo.common.startpage.startpage;

import android.content.Intent;

import java.util.List;

public class StartPageActivity extends BaseStartPagesActivity {

    @Override
    protected List<StartPageItem> getStartPages() {
        return getIntent().getParcelableArrayListExtra("start_page_data_extra");
    }

    @Override
    protected void onStartPagesFinished() {
        finish();
        Intent next = getIntent()
                .getParcelableExtra("start_page_next_intent_extra");
        if(next != null){
            startActivity(next);
        }
    }
}

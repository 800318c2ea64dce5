/*
 * Builds a screen from the launching intent's extras: a lone pageConfig is shown with the tab bar
 * hidden, otherwise each page named in GroupConfig's pages array becomes an equal-width tab. Tab
 * i, pages entry i and the index given to showPage all refer to the same page, and every shown
 * page gets the shared param.
 */
package com.ralvovio.easyui.activity.JBarWeb;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovio.easyui.R;
import com.ralvovio.easyui.activity.base.BaseActivity;
import com.ralvovio.easyui.fragment.JFragment;
import com.ralvovio.easyui.util.EasyUIManage;
import com.ralvovio.easyui.util.easyUIAppManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a group's pages behind a tab bar, or one page alone.
 */
public class NormalTabBarViewController extends BaseActivity {
    /**
     * Page configs in tab order, so index i here is tab i in tabBar.
     */
    private List<JSONObject> pages = new ArrayList<JSONObject>();
    private String param;
    private LinearLayout tabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_tab_bar);
        tabBar = findViewById(R.id.tab_bar);
        Bundle bundle = getIntent().getExtras();
        param = bundle.getString("param");
        // getInt gives 0 when groupIndex is absent; a page name matching selectPageName below
        // overrides it, so with pages home and mine and selectPageName mine, index 1 is shown
        // whatever groupIndex says.
        int selectIndex = bundle.getInt("groupIndex");
        try {
            if (bundle.containsKey("pageConfig")) {
                pages.add(new JSONObject(bundle.getString("pageConfig")));
                tabBar.setVisibility(View.GONE);
            } else {
                JSONArray names = new JSONObject(bundle.getString("GroupConfig")).getJSONArray("pages");
                for (int i = 0; i < names.length(); i++) {
                    if (names.getString(i).equals(bundle.getString("selectPageName"))) {
                        selectIndex = i;
                    }
                    // Each config is looked up by page name, and addTab reads its title from the
                    // list, so the add must come first.
                    pages.add(easyUIAppManager.geteasyUIAppManager().getAppPageConfig(names.getString(i)));
                    addTab(i, pages.get(i).getString("title"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showPage(selectIndex);
    }

    private void addTab(final int index, String title) {
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(getColorStateList(R.color.tab_text));
        // index is captured per tab, so each click shows its own page and then reports that index
        // to EasyUIManage's listeners.
        tab.setOnClickListener(v -> {
            showPage(index);
            EasyUIManage.getEasyUIManage().onTabSelect(index);
        });
        // Zero width with weight 1 splits the bar evenly, e.g. two tabs take half each.
        tabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private void showPage(int index) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // Only the tab at index stays selected; in single-page mode the bar has no children
            // and the loop does nothing.
            tabBar.getChildAt(i).setSelected(i == index);
        }
        // replace drops the previous page's fragment, so each switch builds a new JFragment whose
        // web view loads the page afresh.
        getFragmentManager().beginTransaction()
                .replace(R.id.tab_content, JFragment.newInstance(pages.get(index).toString(), param))
                .commit();
    }
}

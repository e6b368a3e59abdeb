package com.galvanex.zy.ui.template0.fra1.card;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvanex.zy.R;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.util.AppUtil;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.zhy.changeskin.SkinManager;

/**
 * Contacts screen. Its init fills only the empty-state view; nothing in it fills rv or indexBar
 * with items.
 */
public class ContactsActivity extends MyBaseActivity {
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.sv_content)
    SearchView svContent;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tv_side_bar_hint)
    TextView tvSideBarHint;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_default)
    ImageView ivDefault;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.line_default)
    LinearLayout lineDefault;

    public static void start(BaseActivity activity) {
        activity.startActivity(ContactsActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_contacts;
    }

    @Override
    public void init() {
        initToolbar();
        showDefaultView();
    }

    private void initToolbar() {
        tvTitle.setText(R.string.contacts);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finishAndHideKeybord(context);
            }
        });
    }

    /**
     * The image is fetched by the skin resource name "skin_no_contacts" through SkinManager, and
     * the empty-state block is then made visible.
     */
    private void showDefaultView() {
        ivDefault.setImageDrawable(SkinManager.a().e().b("skin_no_contacts"));
        tvDefault.setText(R.string.no_contacts_tips);
        AppUtil.setVisible(lineDefault, true);
    }

    /**
     * Recolours the index bar with the skin's main colour, which is looked up by the name held in
     * R.string.skin_main_color.
     */
    @Override
    protected void refreshSkin() {
        indexBar.setTextColor(SkinManager.a().e().c(getString(R.string.skin_main_color)));
    }
}

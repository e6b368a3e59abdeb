/*
 * Lets the user pick a community from a list loaded from the server, then switches to it from the
 * toolbar action. A successful switch applies the returned skin, saves the new community id into
 * the cached user, and either closes the settings screens or rebuilds the main screen. initToolbar
 * records the original community id and the initial skin values before initRecyclerView starts
 * loading. The row binder and the click listener share selectedPosition and selectedCommunityId.
 * changeCommunity runs only when the selection differs from the original.
 */
package com.galvanex.zy.ui.template0.fra3.setting;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import rx.Observable;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.f;
import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.base.MyBaseActivity;
import com.galvanex.zy.entity.common.UserResult;
import com.galvanex.zy.entity.fra3.CommunityItem;
import com.galvanex.zy.entity.fra3.CutSchoolResult;
import com.galvanex.zy.ui.other.MainActivity0;
import com.galvanex.zy.util.AppUtil;
import com.galvanex.zy.util.LayoutManagers;
import com.galvanex.zy.viewListener.ListDataLoader;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.baseapp.ActivityStack;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.ChangeLogoUtil;
import com.ma32767.common.commonutils.SkinManagerOnline;
import com.ma32767.common.commonutils.ToastUitl;
import com.ma32767.common.rx.ProgressSubscriber;
import com.ma32767.common.rx.ResponseTransformer;
import com.zhy.changeskin.c_2;

public class ChangeSchoolActivity extends MyBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.irv)
    IRecyclerView irv;
    //原来已选中的学校的 ID
    private int originalCommunityId;
    //当前已选中的学校的 ID
    private int selectedCommunityId;
    //当前已选中的学校位置
    private int selectedPosition = -1;
    //适配器
    private a_2<CommunityItem> adapter;
    private ListDataLoader dataLoader;
    /**
     * Skin mode and style are captured before any switch, so the success callback can tell what
     * the switch changed.
     */
    private int initialSkinMode;
    private int initialSkinStyle;

    public static void start(BaseActivity activity) {
        activity.startActivity(ChangeSchoolActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_change_school;
    }

    @Override
    public void initData() {
        initToolbar();
        initRecyclerView();
    }

    //初始化 RecyclerView
    private void initRecyclerView() {
        adapter = new a_2<CommunityItem>(context, R.layout.adapter_change_school) {

            @Override
            public void a(b_2 holder, CommunityItem communityItem) {
                holder.a(R.id.tv_name, communityItem.getCommunity_name());
                //判断当前的 item 的位置是否是用户选中的位置
                if (selectedPosition != -1 && selectedPosition == a(holder)) {
                    holder.a(R.id.iv_select, R.drawable.select_fouce);
                } else if (selectedPosition == -1 && selectedCommunityId == communityItem.getCommunity_id()) {
                    holder.a(R.id.iv_select, R.drawable.select_fouce);
                } else {
                    holder.a(R.id.iv_select, R.drawable.select);
                }
            }
        };
        adapter.a(new f<CommunityItem>() {
            @Override
            public void a(ViewGroup parent, View view, CommunityItem item, int position) {

                // A tap on the already selected position is ignored. Before any tap, a tap on the
                // user's current community is also ignored. Example: the current id is 7 at
                // position 2. Tapping position 2 first does nothing. Tapping position 4 with id 9
                // stores 4 and 9 and redraws the list.
                if (selectedPosition != position) {
                    if (selectedPosition != -1 || selectedCommunityId != item.getCommunity_id()) {
                        //得到选择的位置，和当前的社区 Id
                        selectedPosition = position;
                        selectedCommunityId = item.getCommunity_id();
                        // The whole list is redrawn because both the old and the new highlighted
                        // rows must change their image.
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public boolean b(ViewGroup parent, View view, CommunityItem item, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        irv.setAdapter(adapter);
        irv.setLayoutManager(LayoutManagers.linearVertical(context));

        // The request passes no page values, so every load asks for the user's full community list
        // with RetrofitClient's cache control.
        dataLoader = new ListDataLoader<CommunityItem>(adapter, irv, subscriptions, context, Integer.MAX_VALUE, true, true) {
            @Override
            protected Observable createRequest() {
                return RetrofitClient.getService()
                        .getUserCommunities(RetrofitClient.getCacheControl());
            }
        };
        // The same loader also serves load-more events. refresh starts the first load.
        irv.setOnLoadMoreListener(dataLoader);
        dataLoader.refresh();

    }

    //初始化 Toolbar
    private void initToolbar() {
        //原来已选中的学校的 ID
        originalCommunityId = UserCache.getUserData().getCommunity_id();
        // The selection starts at the user's current community. initData calls this before
        // initRecyclerView, so the first row bind already sees it.
        selectedCommunityId = originalCommunityId;
        initialSkinMode = c_2.a().e().e(getString(R.string.skin_mode));
        // The style is read here and read again after the switch; the success callback compares
        // the two values.
        initialSkinStyle = c_2.a().e().e(getString(R.string.skin_style));
        tvTitle.setText(R.string.cut_community);
        tBar.getMenu()
                .add(R.string.cut)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        // The click is always consumed. An unchanged selection only shows the
                        // prompt from isCommunityChanged.
                        if (isCommunityChanged()) {
                            changeCommunity();
                        }
                        return true;
                    }
                });
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.finish(context);
            }
        });
    }

    //切换社区
    private void changeCommunity() {
        // The switch request sends the selected id with the "community" scene type and shows a
        // loading progress dialog while it runs.
        subscriptions.add(RetrofitClient.getService()
                .switchScene(selectedCommunityId, "community")
                .compose(ResponseTransformer.<CutSchoolResult>applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<CutSchoolResult>(false, context, getString(R.string.loading)) {
                    @Override
                    protected void onSuccess(CutSchoolResult data) {
                        // The cached user is updated only inside the skin callback's success
                        // branch. A failed skin change therefore keeps the old community id and
                        // shows the error message instead.
                        SkinManagerOnline.changeSkin(ChangeSchoolActivity.this.context, data.getApk_file(), data.getStyle_code(), data.getApk_md5(), new SkinManagerOnline.Callback() {
                            @Override
                            public void onSuccess() {
                                //更新用户的 Community id
                                UserResult.UserData user = UserCache.getUserData();
                                user.setCommunity_id(selectedCommunityId);
                                UserCache.saveUser(user);
                                // The style is read again after the new skin is applied. If it
                                // differs from the initial one, an on_logo_changed event is posted
                                // and the logo is swapped.
                                int nowSkinStyleCode = c_2.a().e().e(getString(R.string.skin_style));
                                //一、如果切换代码和原来的代码不一致
                                //1.发通知，更新 LOGO，
                                //2.更换 LOGO
                                if (initialSkinStyle != nowSkinStyleCode) {

                                    //1.发通知，更新 LOGO
                                    subscriptions.post("on_logo_changed", null);
                                    //2.更换 LOGO
                                    ChangeLogoUtil.change(nowSkinStyleCode);
                                }
                                //如果主题没变则直接关闭界面
                                if (initialSkinMode == c_2.a().e().e(getString(R.string.skin_mode))) {
                                    // If the skin mode is the same, this screen and
                                    // SettingActivity are closed. If the mode changed,
                                    // MainActivity0 is also closed and the main screen is opened
                                    // again, so the home screen is rebuilt.
                                    ActivityUtil.finish(ChangeSchoolActivity.this.context);
                                    ActivityStack.getInstance().finishActivityOf(SettingActivity.class);
                                }
                                //如果主题变了，则需要更换首页
                                else {
                                    ActivityUtil.finish(ChangeSchoolActivity.this.context);
                                    ActivityStack.getInstance().finishActivityOf(SettingActivity.class);
                                    ActivityStack.getInstance().finishActivityOf(MainActivity0.class);
                                    AppUtil.navigateToMain(ChangeSchoolActivity.this.context);
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                // A null exception shows nothing.
                                if (e != null) {
                                    ToastUitl.showShort(e.getMessage());
                                }
                            }
                        });

                    }
                }));

    }

    //判断社区是否改变
    private boolean isCommunityChanged() {
        // Selecting the original community again counts as no change. The user gets a prompt built
        // from the please_select and other_community strings, and no request is sent.
        if (selectedCommunityId == originalCommunityId) {
            ToastUitl.showShort(getString(R.string.please_select) + getString(R.string.other_community));
            return false;
        } else {
            return true;
        }


    }
}

/*
 * Lets the user pick a different community from a list and switch to it. initData runs
 * setupToolbar before setupRecyclerView, so selectedCommunityId already holds the current
 * community when rows are first drawn. Row highlighting reads selectedPosition and
 * selectedCommunityId, and the row click handler updates both. The Cut menu item checks the pick
 * against originalCommunityId and asks the server to switch scene. It then applies the returned
 * skin, and only after the skin succeeds does it store the new id in UserCache and close screens.
 */
package com.galvanex.zy.ui.template1.fra3.setting;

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
import com.galvanex.zy.util.AppUtil;
import com.galvanex.zy.util.LayoutManagers;
import com.galvanex.zy.viewListener.ListDataLoader;
import com.galvanex.zy.entity.common.UserResult;
import com.galvanex.zy.entity.fra3.CommunityItem;
import com.galvanex.zy.entity.fra3.CutSchoolResult;
import com.galvanex.zy.ui.other.MainActivity1;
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

    /**
     * Community id when the screen opened; validateSelection compares the pick against it.
     */
    private int originalCommunityId;
    /**
     * Id of the highlighted community; it starts equal to originalCommunityId and is the id
     * submitCutSchool sends.
     */
    private int selectedCommunityId;
    /**
     * Adapter position of the row the user tapped, or -1 while nothing has been tapped yet.
     */
    private int selectedPosition = -1;
    //换肤前的皮肤样式
    private int skinStyle;
    //换肤前的皮肤模式
    private int skinMode;


    private ListDataLoader loadMoreListener;

    private a_2<CommunityItem> adapter;

    public static void start(BaseActivity baseActivity) {
        baseActivity.startActivity(ChangeSchoolActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_change_school;
    }

    @Override
    public void initData() {
        setupToolbar();

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        adapter = new a_2<CommunityItem>(context, R.layout.adapter_change_school) {
            @Override
            public void a(b_2 holder, CommunityItem bean) {
                holder.a(R.id.tv_name, bean.getCommunity_name());

                //优先按手动选中的位置高亮，未选择时高亮当前所属社区
                if (selectedPosition != -1 && selectedPosition == a(holder)) {
                    holder.a(R.id.iv_select, R.drawable.select_fouce);
                } else if (selectedPosition == -1 && selectedCommunityId == bean.getCommunity_id()) {
                    holder.a(R.id.iv_select, R.drawable.select_fouce);
                } else {
                    holder.a(R.id.iv_select, R.drawable.select);
                }
            }
        };
        adapter.a(new f<CommunityItem>() {
            @Override
            public void a(ViewGroup parent, View view, CommunityItem cutSchoolResult, int position) {
                // Ignores a tap on the row already tapped, and a tap on the current community
                // while nothing has been tapped. Example: the user is in community 7, shown at
                // position 2; tapping position 2 changes nothing, while tapping position 0 with id
                // 3 sets selectedPosition 0 and selectedCommunityId 3 and redraws the list.
                if (selectedPosition != position &&
                        (selectedPosition != -1 || selectedCommunityId != cutSchoolResult.getCommunity_id())) {
                    selectedPosition = position;
                    selectedCommunityId = cutSchoolResult.getCommunity_id();
                    // A full redraw is used because the previous highlight may sit on any row.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean b(ViewGroup parent, View view, CommunityItem cutSchoolResult, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        irv.setAdapter(adapter);
        irv.setLayoutManager(LayoutManagers.linearVertical(context));
        // Loads the user's communities into the list and is also installed as its load-more
        // listener; refresh below triggers the first request.
        loadMoreListener = new ListDataLoader<CommunityItem>(adapter, irv, rxManager, context, Integer.MAX_VALUE, true, true) {
            @Override
            protected Observable createRequest() {
                // The request carries no page argument, so every call asks for the same community
                // list.
                return RetrofitClient.getService().getUserCommunities(RetrofitClient.getCacheControl());
            }
        };
        irv.setOnLoadMoreListener(loadMoreListener);
        loadMoreListener.refresh();
    }

    private void setupToolbar() {
        // Both ids start at the user's saved community, so an untouched list fails
        // validateSelection.
        originalCommunityId = selectedCommunityId = UserCache.getUserData().getCommunity_id();
        //保存换肤前的皮肤样式
        skinMode = c_2.a().e().e(getString(R.string.skin_mode));
        // Read here, before any switch, so submitCutSchool can tell whether the values under the
        // skin style and skin mode keys changed.
        skinStyle = c_2.a().e().e(getString(R.string.skin_style));

        tvTitle.setText(R.string.cut_community);
        tBar.getMenu().add(R.string.cut).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // An unchanged choice only shows a toast; no request is sent.
                        if (validateSelection()) {
                            submitCutSchool();
                        }
                        return true;
                    }
                });
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(context);
            }
        });
    }

    private void submitCutSchool() {
        // Sends the chosen id with the scene type "community"; the response supplies the skin
        // package file, style code and MD5 passed to changeSkin below.
        rxManager.add(RetrofitClient.getService().switchScene(selectedCommunityId, "community")
                .compose(ResponseTransformer.applyResponseWithToast(false))
                .subscribe(new ProgressSubscriber<CutSchoolResult>(false, context, getString(R.string.loading)) {
                    @Override
                    protected void onSuccess(CutSchoolResult data) {
                        // The community id is saved only after this skin change succeeds; on
                        // failure the cache keeps the old id and the screen stays open.
                        SkinManagerOnline.changeSkin(context, data.getApk_file(), data.getStyle_code(), data.getApk_md5(), new SkinManagerOnline.Callback() {
                            @Override
                            public void onSuccess() {
                                UserResult.UserData userData = UserCache.getUserData();
                                userData.setCommunity_id(selectedCommunityId);
                                UserCache.saveUser(userData);
                                // A different style value means the logo changes too, so the
                                // on_logo_changed event is posted and ChangeLogoUtil switches the
                                // logo.
                                int newSkinStyle = c_2.a().e().e(getString(R.string.skin_style));
                                if (skinStyle != newSkinStyle) {
                                    rxManager.post("on_logo_changed", null);
                                    ChangeLogoUtil.change(newSkinStyle);
                                }
                                // Same mode: close this screen and SettingActivity. Different
                                // mode: MainActivity1 is closed as well and the main screen is
                                // started again through AppUtil.navigateToMain.
                                if (skinMode == c_2.a().e().e(getString(R.string.skin_mode))) {
                                    ActivityUtil.finish(context);
                                    ActivityStack.getInstance().finishActivityOf(SettingActivity.class);
                                } else {
                                    ActivityUtil.finish(context);
                                    ActivityStack.getInstance().finishActivityOf(SettingActivity.class);
                                    ActivityStack.getInstance().finishActivityOf(MainActivity1.class);
                                    AppUtil.navigateToMain(context);
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                // A null exception produces no toast.
                                if (e != null) {
                                    ToastUitl.showShort(e.getMessage());
                                }
                            }
                        });
                    }
                }));
    }

    private boolean validateSelection() {
        // Also catches a user who tapped away and then back onto the original community, since
        // selectedCommunityId equals it again.
        if (selectedCommunityId == originalCommunityId) {
            ToastUitl.showShort(getString(R.string.please_select) + getString(R.string.other_community));
            return false;
        }
        return true;
    }
}

/*
 * Full-screen pager that shows one or more images, lets the user swipe between them with a row of
 * indicator dots, and can save the image that was pressed. The static start overloads put the
 * URLs, start index, circle flag, save flag and error drawable id into Intent extras. initViews
 * reads them back, builds the inner ImagePagerAdapter and creates one dot per URL, and a
 * page-change listener keeps the dots in step with the pager. Each page loads its image through
 * ImageLoader2 behind a progress spinner. When saving is enabled, a long press opens a dialog
 * whose first item saves the image through ImageSaver, asking for the storage-write permission
 * first if it is missing. currentView holds the pressed view across that request, so
 * onRequestPermissionsResult can finish the save.
 */
package com.ma32767.common.imagePager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.ma32767.common.R;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.DialogHelp;
import com.ma32767.common.commonutils.ToastUitl;
import com.ma32767.common.commonwidget.ViewPagerFixed;
import com.ma32767.common.glideUtil.CircleTransformation;
import com.ma32767.common.glideUtil.ImageLoader2;
import com.ma32767.common.glideUtil.ImageUrl;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 大图浏览
 */
public class BigImagePagerActivity extends BaseActivity {

    /**
     * Extra keys shared by start and initViews; if one side's key changes without the other,
     * initViews silently falls back to its default values.
     */
    public static final String EXTRA_IMG_URLS = "imgurls";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_CIRCLE = "circle";
    public static final String EXTRA_SHOW_SAVE = "show_save";
    public static final String EXTRA_ERROR_RES_ID = "error_res_id";
    /**
     * Request code passed to requestPermissions in saveImage and matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1;

    private final int initialValue = 1;
    private LinearLayout guideGroup;
    /**
     * One dot per image in page order, so index i in this list corresponds to pager position i.
     */
    private List<View> guideViews = new ArrayList<>();

    private boolean circle;
    private boolean showSave;
    private int errorResId;
    /**
     * The PhotoView last long-pressed, set by showSaveDialog. It is read after the permission
     * result, so a save granted later still targets the page that was pressed.
     */
    private ImageView currentView;


    /**
     * Copies the list into a new ArrayList because putStringArrayListExtra needs that type.
     * position is the page shown first; an errorResId of 0 makes instantiateItem pick a default
     * error drawable.
     */
    public static void start(Activity activity, List<String> imageUrls, int position, boolean circle, boolean showSave, int errorResId) {
        Intent intent = new Intent(activity, BigImagePagerActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMG_URLS, new ArrayList<>(imageUrls));
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_CIRCLE, circle);
        intent.putExtra(EXTRA_SHOW_SAVE, showSave);
        intent.putExtra(EXTRA_ERROR_RES_ID, errorResId);
        activity.startActivity(intent);
    }

    /**
     * Opens at index with square images, saving enabled and the default error drawable.
     */
    public static void start(Activity activity, List<String> imageUrls, int index) {
        start(activity, imageUrls, index, false, true, 0);
    }

    /**
     * Single-image variants wrap the URL in a one-element list and always open at index 0.
     */
    public static void start(Activity activity, String imageUrl, boolean circle) {
        List<String> imageUrls = new ArrayList<>();
        imageUrls.add(imageUrl);
        start(activity, imageUrls, 0, circle, true, 0);
    }

    public static void start(Activity activity, String imageUrl, boolean circle, int errorResId) {
        List<String> imageUrls = new ArrayList<>();
        imageUrls.add(imageUrl);
        start(activity, imageUrls, 0, circle, true, errorResId);
    }

    public static void start(Activity activity, String imageUrl, boolean circle, boolean showSave) {
        List<String> imageUrls = new ArrayList<>();
        imageUrls.add(imageUrl);
        start(activity, imageUrls, 0, circle, showSave, 0);
    }

    /**
     * Back finishes the activity immediately and returns true, so super.onKeyDown is not reached
     * for that key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_image_pager;
    }

    /**
     * The adapter is set before setCurrentItem so the index applies to a populated pager. The dots
     * are built after, so any onPageSelected fired by setCurrentItem finds guideViews empty; for
     * that reason initGuideDots marks the starting dot itself. If the extra is absent, showSave
     * defaults to false, although every start overload passes it.
     */
    @Override
    public void initViews() {
        ViewPagerFixed pager = (ViewPagerFixed) findViewById(R.id.pager);
        guideGroup = (LinearLayout) findViewById(R.id.guideGroup);

        int index = getIntent().getIntExtra(EXTRA_POSITION, 0);
        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra(EXTRA_IMG_URLS);
        circle = getIntent().getBooleanExtra(EXTRA_CIRCLE, false);
        errorResId = getIntent().getIntExtra(EXTRA_ERROR_RES_ID, 0);
        showSave = getIntent().getBooleanExtra(EXTRA_SHOW_SAVE, false);

        ImagePagerAdapter mAdapter = new ImagePagerAdapter(this);
        mAdapter.setImageUrls(imageUrls);
        pager.setAdapter(mAdapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Selects only the dot for the new page. For example, moving to page 2 of 4 selects
            // dot 2 and clears dots 0, 1 and 3.
            @Override
            public void onPageSelected(int pos) {
                for (int i = 0; i < guideViews.size(); i++) {
                    guideViews.get(i).setSelected(i == pos);
                }
            }
        });

        pager.setCurrentItem(index);

        initGuideDots(guideGroup, index, imageUrls);
    }

    /**
     * Creates no dots for a null or empty list. Each dot uses a selector background, so
     * setSelected switches its look. Its size comes from dimension resources, and a left margin
     * spaces each dot from the previous one.
     */
    private void initGuideDots(LinearLayout guideContainer, int curIndex, ArrayList<String> imageUrls) {
        if (imageUrls != null && imageUrls.size() > 0) {
            guideViews.clear();
            for (int i = 0; i < imageUrls.size(); i++) {
                View item = new View(this);
                item.setBackgroundResource(R.drawable.selector_guide_bg);
                boolean isSelect = i == curIndex;
                item.setSelected(isSelect);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.gudieview_width), getResources().getDimensionPixelSize(R.dimen.gudieview_heigh));
                // The margin is in raw pixels, so the gap does not scale with screen density.
                params.setMargins(10, 0, 0, 0);
                guideContainer.addView(item, params);
                guideViews.add(item);
            }
        }
    }

    /**
     * Reached after the dialog requested in saveImage. Only the first result is checked because a
     * single permission is requested. On grant, the saved view is currentView from the long press.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE: {
                if (grantResults.length >= 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImageSaver.saveView(BigImagePagerActivity.this, currentView);
                } else {
                    ToastUitl.showShort(R.string.write_external_storage_permission_deny);
                }
                break;
            }
        }
    }

    /**
     * Builds one page per URL and keeps the dialog used for saving; it reads circle, showSave and
     * errorResId from the enclosing activity.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private List<String> imageUrls = new ArrayList<>();
        private LayoutInflater inflater;
        private String[] longClickItems;
        private AlertDialog saveDialog;
        private Context context;

        public ImagePagerAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            longClickItems = context.getResources().getStringArray(R.array.long_click_pic);
        }

        /**
         * A null argument is ignored, so the list stays empty and getCount returns 0; otherwise
         * the caller's list is kept by reference.
         */
        public void setImageUrls(List<String> imageUrls) {
            if (imageUrls != null) {
                this.imageUrls = imageUrls;
            }
        }

        @Override
        public int getCount() {
            return imageUrls == null ? 0 : imageUrls.size();
        }

        /**
         * Builds the dialog once and reuses it. Every long press updates currentView first, so the
         * shared dialog always saves the page just pressed. Only item 0 of long_click_pic leads to
         * a save; other indices are ignored.
         */
        private void showSaveDialog(final PhotoView photoView) {
            currentView = photoView;
            if (saveDialog == null) {
                saveDialog = DialogHelp.getSelectDialog(mActivity, longClickItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                saveImage();
                                break;
                            default:
                                break;
                        }
                    }
                }).setNegativeButton(R.string.cancel, null).create();
                saveDialog.setCanceledOnTouchOutside(false);
            }

            saveDialog.show();
        }

        /**
         * If the permission is missing, the save waits for onRequestPermissionsResult, which reads
         * currentView; otherwise the save happens at once.
         */
        private void saveImage() {
            //检查权限
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(BigImagePagerActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
            } else {
                ImageSaver.saveView(context, currentView);
            }

        }

        /**
         * Inflates item_pager_image, whose root the code casts to FrameLayout and whose image view
         * it casts to PhotoView. A tap on the photo closes the activity. A long press is wired
         * only when showSave is set.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);
            if (imageLayout != null) {
                final PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.image);
                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        BigImagePagerActivity.this.finish();
                    }
                });

                if (showSave) {
                    photoView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showSaveDialog(photoView);
                            return true;
                        }
                    });
                }

                // The spinner is centred over the photo and hidden by both listener callbacks, so
                // it goes away on success and on failure alike.
                final ProgressBar bar = new ProgressBar(context);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                bar.setLayoutParams(params);
                ((FrameLayout) imageLayout).addView(bar);

                String url = imageUrls.get(position);
                bar.setVisibility(View.VISIBLE);
                // URLs starting with "http" go through buildUrlRequest, whose listener takes
                // ImageUrl models; anything else uses buildStringRequest with String models. Both
                // branches load a thumbnail at 0.1 of full size first, then set the error drawable
                // and cache every version on disk. For example, errorResId 0 gives default_avatar
                // when circle is set and ic_error otherwise.
                if (url.startsWith("http")) {
                    DrawableRequestBuilder request = ImageLoader2.buildUrlRequest(context, url).thumbnail(0.1F);
                    if (circle) {
                        request.transform(new CircleTransformation(context)).error(errorResId == 0 ? R.mipmap.default_avatar : errorResId);
                    } else {
                        request.error(errorResId == 0 ? R.drawable.ic_error : errorResId);
                    }
                    request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).listener(new RequestListener<ImageUrl, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, ImageUrl model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Returning false leaves Glide's normal handling in place, so the
                            // error drawable or the loaded image is still set on the PhotoView.
                            bar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, ImageUrl model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            bar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(photoView);
                } else {
                    DrawableRequestBuilder request = ImageLoader2.buildStringRequest(context, url).thumbnail(0.1F);
                    if (circle) {
                        request.transform(new CircleTransformation(context)).error(errorResId == 0 ? R.mipmap.default_avatar : errorResId);
                    } else {
                        request.error(errorResId == 0 ? R.drawable.ic_error : errorResId);
                    }
                    request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            bar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            bar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(photoView);
                }
                // The inflated layout is both added to the container and returned as the page key;
                // isViewFromObject matches the two with equals.
                container.addView(imageLayout, 0);
            }
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned as the key.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        /**
         * No adapter state is saved or restored, so pages are rebuilt from imageUrls.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

    }
}

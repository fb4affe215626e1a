/*
 * Shows the first-launch guide as a full-screen banner of pages. The pages come from a
 * comma-separated list of image addresses stored under K_BOOT_PAGE when one is present, otherwise
 * from a single bundled image. Tapping the skip view records first_open as false, opens
 * MainActivity and closes this screen. setListener and processLogic both use the banner that
 * initView looks up, so initView has to run first.
 */
package com.jalmelio.modules;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import com.bumptech.glide.Glide;
import com.jalmelio.app.R;
import com.mallocfun.scaffold.util.SPUtil;
import com.mallocfun.scaffold.view.MvcActivity;
import com.jalmelio.app.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class GuideActivity extends MvcActivity {

    private BGABanner mForegroundBanner;
    private BGABanner mBackgroundBanner;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBackgroundBanner = findViewById(R.id.banner_guide_background);
        // Hides the status bar so the guide pages cover the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void setListener() {
        mBackgroundBanner.setEnterSkipViewIdAndDelegate(R.id.tv_guide_skip, 0, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                // The flag is written before navigating, so it is stored even though this activity
                // finishes right after.
                SPUtil.putBoolean ("first_open", false);
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                GuideActivity.this.finish();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        BGALocalImageSize localImageSize = new BGALocalImageSize(720, 1280, 320, 640);
        String bootPages = SPUtil.getString ("K_BOOT_PAGE");
        if (!StringUtils.isEmpty(bootPages)) {
            mBackgroundBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                    Glide.with(GuideActivity.this)
                            .load(model)
                            .into(itemView);
                }
            });
            // split drops trailing empty entries, so "a.png,b.png," yields two pages, while
            // "a.png,,b.png" yields three with an empty middle one.
            List<String> pageList = Arrays.asList(bootPages.split(","));
            mBackgroundBanner.setData(pageList, null);
        } else {
            // Fallback when nothing is stored: one page from guide1, scaled with CENTER_CROP
            // within the size bounds built above.
            mBackgroundBanner.setData(localImageSize, ImageView.ScaleType.CENTER_CROP, R.mipmap.guide1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume, so the banner shows a white background behind the pages.
        mBackgroundBanner.setBackgroundResource(android.R.color.white);
    }

}

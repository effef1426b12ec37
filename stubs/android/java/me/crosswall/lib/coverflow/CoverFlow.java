package me.crosswall.lib.coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Stand-in for the CoverFlow library (not served by any registry): sets the pager's page margin
 * and a page transformer that shrinks the neighbouring pages by the scale, turns them by
 * rotationY degrees and pulls them in by spaceSize pixels, more the further they are from the
 * middle.
 */
public class CoverFlow {
    private CoverFlow(final Builder builder) {
        builder.pager.setPageMargin((int) builder.pagerMargin);
        builder.pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float p = Math.max(-1f, Math.min(1f, position));
                float scale = 1f - builder.scale * Math.abs(p);
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setRotationY(-builder.rotationY * p);
                page.setTranslationX(-builder.spaceSize * p);
            }
        });
    }

    public static class Builder {
        private ViewPager pager;
        private float scale;
        private float pagerMargin;
        private float spaceSize;
        private float rotationY;

        public Builder with(ViewPager pager) {
            this.pager = pager;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public Builder rotationY(float rotationY) {
            this.rotationY = rotationY;
            return this;
        }

        public CoverFlow build() {
            return new CoverFlow(this);
        }
    }
}

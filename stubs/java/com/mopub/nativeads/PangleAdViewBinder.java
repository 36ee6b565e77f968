/* Stand-in for the MoPub Pangle (Bytedance) native adapter (not served by any registry): written from this app's calls; it supports no native ad, so MoPub never picks it and nothing is rendered. */
package com.mopub.nativeads;

/**
 * View ids of the layout a Pangle native ad is bound into.
 */
public class PangleAdViewBinder {

    public final int layoutId;
    public final int titleId;
    public final int descriptionTextId;
    public final int callToActionId;
    public final int iconImageId;
    public final int mediaViewId;
    public final int logoViewId;

    private PangleAdViewBinder(Builder builder) {
        this.layoutId = builder.layoutId;
        this.titleId = builder.titleId;
        this.descriptionTextId = builder.descriptionTextId;
        this.callToActionId = builder.callToActionId;
        this.iconImageId = builder.iconImageId;
        this.mediaViewId = builder.mediaViewId;
        this.logoViewId = builder.logoViewId;
    }

    public static class Builder {
        private final int layoutId;
        private int titleId;
        private int descriptionTextId;
        private int callToActionId;
        private int iconImageId;
        private int mediaViewId;
        private int logoViewId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public final Builder titleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public final Builder decriptionTextId(int descriptionTextId) {
            this.descriptionTextId = descriptionTextId;
            return this;
        }

        public final Builder callToActionId(int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }

        public final Builder iconImageId(int iconImageId) {
            this.iconImageId = iconImageId;
            return this;
        }

        public final Builder mediaViewIdId(int mediaViewId) {
            this.mediaViewId = mediaViewId;
            return this;
        }

        public final Builder logoViewId(int logoViewId) {
            this.logoViewId = logoViewId;
            return this;
        }

        public final PangleAdViewBinder build() {
            return new PangleAdViewBinder(this);
        }
    }
}

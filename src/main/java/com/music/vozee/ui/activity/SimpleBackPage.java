package com.music.vozee.ui.activity;

import androidx.annotation.StringRes;

import com.music.vozee.R;
import com.music.vozee.ui.fragment.AboutFragment;
import com.music.vozee.ui.fragment.FaqFragment;
import com.music.vozee.ui.fragment.FeedbackFragment;
import com.music.vozee.ui.fragment.PlayListFragment;
import com.music.vozee.ui.fragment.PolicyFragment;
import com.music.vozee.ui.fragment.ProfileFragment;
import com.music.vozee.ui.fragment.SettingFragment;
import com.music.vozee.ui.fragment.TagFragment;

/**
 * Pages that SimplePageActivity can show. The value travels in the BUNDLE_KEY_PAGE extra; the
 * title is used when the arguments carry no BUNDLE_KEY_TITLE.
 */
public enum SimpleBackPage {

    TAGDETAIL(1, R.string.app_name, TagFragment.class),
    POLICY(2, R.string.privacy_policy, PolicyFragment.class),
    SETTING(3, R.string.action_settings, SettingFragment.class),
    PLAYLIST(4, R.string.playlist, PlayListFragment.class),
    PROFILE(5, R.string.profile, ProfileFragment.class),
    FEEDBACK(6, R.string.feedback, FeedbackFragment.class),
    ABOUT(7, R.string.about, AboutFragment.class),
    FAQ(8, R.string.faq, FaqFragment.class);

    private final int value;
    private final int title;
    private final Class<?> clz;

    SimpleBackPage(int value, @StringRes int title, Class<?> clz) {
        this.value = value;
        this.title = title;
        this.clz = clz;
    }

    public int getValue() {
        return value;
    }

    public int getTitle() {
        return title;
    }

    public Class<?> getClz() {
        return clz;
    }

    /**
     * Returns the page with the given value, or null when no page has it.
     */
    public static SimpleBackPage getPageByValue(int value) {
        for (SimpleBackPage page : values()) {
            if (page.value == value) {
                return page;
            }
        }
        return null;
    }
}

/*
 * Holds every splash setting with a usable default, so a subclass only sets what it needs. Each
 * setter returns the config, so calls can be chained in initSplasher. SplasherActivity reads the
 * values once, while it builds the views and schedules the animations.
 */
package wail.splacher.com.splasher.models;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;

import com.daimajia.androidanimations.library.Techniques;

import wail.splacher.com.splasher.utils.Const;

/**
 * What the splash shows and how long: set by the activity in initSplasher.
 */
public class SplasherConfig {

    /**
     * NOT_SET means no circular reveal; any other value is read as a start point by
     * SplasherActivity.reveal.
     */
    private int reveal_start = Const.NOT_SET;
    /**
     * Milliseconds from onCreate until onSplasherFinished.
     */
    private int animationDuration = Const.ANIMATION_DURATION;
    /**
     * A drawable resource id; 0 means no image is set.
     */
    private int logo;
    /**
     * Null means the logo appears without animation.
     */
    private Techniques logo_animation;
    /**
     * Milliseconds used three ways: the logo animation length, the delay before the title and
     * subtitle, and their animation length. It also sets the reveal length.
     */
    private int animationLogoDuration = Const.ANIMATION_LOGO_DURATION;
    /**
     * A pixel width or a LayoutParams constant; WRAP_CONTENT keeps the image's own width.
     */
    private int logoWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Null leaves the title view empty.
     */
    private String title;
    /**
     * A packed ARGB colour; white shows against the fixed dark background.
     */
    private int titleColor = Color.WHITE;
    /**
     * Null shows the title without animation when its delay ends; the same holds for
     * subtitleAnimation.
     */
    private Techniques titleAnimation;
    /**
     * In sp, as passed to TextView.setTextSize.
     */
    private int titleSize = 24;
    private String subtitle;
    private int subtitleColor = Color.WHITE;
    private Techniques subtitleAnimation;
    /**
     * In sp; smaller than the title's default of 24.
     */
    private int subtitleSize = 16;
    /**
     * Applies only to the title; null keeps the default typeface, and the subtitle always uses the
     * default.
     */
    private Typeface titleTypeFace;

    /**
     * Setters store values without checks and return this, for example
     * config.setTitle(...).setTitleSize(30).
     */
    public SplasherConfig setReveal_start(int reveal_start) { this.reveal_start = reveal_start; return this; }
    public SplasherConfig setAnimationDuration(int animationDuration) { this.animationDuration = animationDuration; return this; }
    public SplasherConfig setLogo(int logo) { this.logo = logo; return this; }
    public SplasherConfig setLogo_animation(Techniques logo_animation) { this.logo_animation = logo_animation; return this; }
    public SplasherConfig setAnimationLogoDuration(int animationLogoDuration) { this.animationLogoDuration = animationLogoDuration; return this; }
    public SplasherConfig setLogoWidth(int logoWidth) { this.logoWidth = logoWidth; return this; }
    public SplasherConfig setTitle(String title) { this.title = title; return this; }
    public SplasherConfig setTitleColor(int titleColor) { this.titleColor = titleColor; return this; }
    public SplasherConfig setTitleAnimation(Techniques titleAnimation) { this.titleAnimation = titleAnimation; return this; }
    public SplasherConfig setTitleSize(int titleSize) { this.titleSize = titleSize; return this; }
    public SplasherConfig setSubtitle(String subtitle) { this.subtitle = subtitle; return this; }
    public SplasherConfig setSubtitleColor(int subtitleColor) { this.subtitleColor = subtitleColor; return this; }
    public SplasherConfig setSubtitleAnimation(Techniques subtitleAnimation) { this.subtitleAnimation = subtitleAnimation; return this; }
    public SplasherConfig setSubtitleSize(int subtitleSize) { this.subtitleSize = subtitleSize; return this; }
    public SplasherConfig setTitleTypeFace(Typeface titleTypeFace) { this.titleTypeFace = titleTypeFace; return this; }

    public int getReveal_start() { return reveal_start; }
    public int getAnimationDuration() { return animationDuration; }
    public int getLogo() { return logo; }
    public Techniques getLogo_animation() { return logo_animation; }
    public int getAnimationLogoDuration() { return animationLogoDuration; }
    public int getLogoWidth() { return logoWidth; }
    public String getTitle() { return title; }
    public int getTitleColor() { return titleColor; }
    public Techniques getTitleAnimation() { return titleAnimation; }
    public int getTitleSize() { return titleSize; }
    public String getSubtitle() { return subtitle; }
    public int getSubtitleColor() { return subtitleColor; }
    public Techniques getSubtitleAnimation() { return subtitleAnimation; }
    public int getSubtitleSize() { return subtitleSize; }
    public Typeface getTitleTypeFace() { return titleTypeFace; }
}

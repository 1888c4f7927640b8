/*
 * Builds a splash screen entirely in code from a SplasherConfig that the subclass fills in
 * initSplasher. The logo animates first. After animationLogoDuration the title and subtitle
 * animate, and after animationDuration onSplasherFinished is called. Both delays count from
 * onCreate. If a reveal corner is set, the whole screen also opens in a circle from that point
 * once it has been laid out.
 */
package wail.splacher.com.splasher.lib;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import wail.splacher.com.splasher.models.SplasherConfig;
import wail.splacher.com.splasher.utils.Const;

/**
 * Splash screen built in code: reveals a dark screen from the configured corner, animates the
 * logo, then the title and subtitle, and calls onSplasherFinished after the animation duration.
 */
public abstract class SplasherActivity extends AppCompatActivity {

    /**
     * Called before any view is built; every value it sets on the config is read right after.
     */
    public abstract void initSplasher(SplasherConfig config);

    public abstract void onSplasherFinished();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SplasherConfig config = new SplasherConfig();
        // The config is filled before the views are created, so values set later are never seen.
        initSplasher(config);

        final LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        container.setBackgroundColor(Color.parseColor("#1a237e"));

        ImageView logo = new ImageView(this);
        logo.setAdjustViewBounds(true);
        // A logo of 0 means no image is set, and the view is still added empty.
        if (config.getLogo() != 0) {
            logo.setImageResource(config.getLogo());
        }
        // Width comes from the config, WRAP_CONTENT by default; height always wraps the image.
        container.addView(logo, new LinearLayout.LayoutParams(config.getLogoWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        final TextView title = text(container, config.getTitle(), config.getTitleColor(), config.getTitleSize());
        if (config.getTitleTypeFace() != null) {
            title.setTypeface(config.getTitleTypeFace());
        }
        final TextView subtitle = text(container, config.getSubtitle(), config.getSubtitleColor(), config.getSubtitleSize());
        setContentView(container);

        // Without a reveal corner the screen shows at once. With one, it stays hidden until the
        // posted task runs after layout, when its width and height are known.
        if (config.getReveal_start() != Const.NOT_SET) {
            container.setVisibility(View.INVISIBLE);
            container.post(new Runnable() {
                @Override
                public void run() {
                    reveal(container, config.getReveal_start(), config.getAnimationLogoDuration());
                }
            });
        }
        // The logo becomes visible right away, even if it has no animation.
        play(config.getLogo_animation(), config.getAnimationLogoDuration(), logo);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Title and subtitle start when the logo's duration has passed and run for the
                // same length of time.
                play(config.getTitleAnimation(), config.getAnimationLogoDuration(), title);
                play(config.getSubtitleAnimation(), config.getAnimationLogoDuration(), subtitle);
            }
        }, config.getAnimationLogoDuration());
        // This delay is independent of the logo delay; if animationDuration is shorter, the finish
        // callback comes before the title appears.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplasherFinished();
            }
        }, config.getAnimationDuration());
    }

    /**
     * Adds a centred, hidden TextView to the container; play makes it visible later.
     */
    private TextView text(LinearLayout container, String value, int color, int size) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextColor(color);
        // setTextSize with a plain number uses sp units, so the default 24 means 24sp.
        view.setTextSize(size);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.INVISIBLE);
        container.addView(view);
        return view;
    }

    /**
     * The view is made visible first, so a null technique still shows it, just without animation.
     */
    private void play(Techniques technique, int duration, View view) {
        view.setVisibility(View.VISIBLE);
        if (technique != null) {
            YoYo.with(technique).duration(duration).playOn(view);
        }
    }

    private void reveal(View view, int start, int duration) {
        view.setVisibility(View.VISIBLE);
        int w = view.getWidth();
        int h = view.getHeight();
        // When the view is detached, not hardware accelerated or not yet measured, it is only made
        // visible, with no reveal.
        if (!view.isAttachedToWindow() || !view.isHardwareAccelerated() || w == 0 || h == 0) {
            return;
        }
        // For a 1080x1920 view, START_BOTTOM_RIGHT gives (1080, 1920) and START_CENTER gives (540,
        // 960); any other value, such as top left, gives x 0 and y 0.
        int x = start == Const.START_TOP_RIGHT || start == Const.START_BOTTOM_RIGHT ? w
                : start == Const.START_CENTER ? w / 2 : 0;
        int y = start == Const.START_BOTTOM_LEFT_ || start == Const.START_BOTTOM_RIGHT ? h
                : start == Const.START_CENTER ? h / 2 : 0;
        // The end radius is the diagonal, hypot(1080, 1920) ≈ 2203, so the circle covers the
        // screen from any of these start points.
        ViewAnimationUtils.createCircularReveal(view, x, y, 0, (float) Math.hypot(w, h))
                .setDuration(duration)
                .start();
    }
}

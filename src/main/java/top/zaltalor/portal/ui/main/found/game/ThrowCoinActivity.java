/*
 * Lets the user toss a virtual coin: tapping the generator view starts a PhysicsAnimation on the
 * coin image, and when that animation's downward-rotation animator ends, a random face is chosen,
 * shown on the image and reported in a confirm dialog. The animation object is created in initData
 * and then reused by initListener and by every later toss, so initData has to run before
 * initListener.
 */
package top.zaltalor.portal.ui.main.found.game;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;

import java.util.Random;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.base.BaseActivity;
import top.zaltalor.portal.util.PhysicsAnimation;

public class ThrowCoinActivity extends BaseActivity {
    @BindView(R.id.coinImageView)
    ImageView coinImageView;

    /**
     * Null until initData runs; initListener dereferences it, so calling initListener first throws
     * a NullPointerException.
     */
    PhysicsAnimation physicsAnimation=null;

    @Override
    protected void initParms(Bundle bundle, Bundle savedInstanceState) {


    }

    @Override
    protected void initData() {
        physicsAnimation=new PhysicsAnimation(coinImageView);
    }
    @Override
    protected void initListener() {
        // The result is chosen only when this animator ends, so the face stays unknown while the
        // coin is still moving.
        physicsAnimation.getObjectAnimatorRotDown().addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //判断正反面
                Random random=new Random();
                // nextInt(2) yields 0 or 1, so each face has even odds; 0 takes the first branch.
                int i= random.nextInt(2);
                String result="";
                if (i <= 0) {
                    result="正面";
                    coinImageView.setImageResource(R.mipmap.coin_up);
                } else {
                    result="反面";
                    coinImageView.setImageResource(R.mipmap.coin_down);
                }

                new XPopup.Builder(ThrowCoinActivity.this)
                        .asConfirm(getResources().getString(R.string.app_name),
                                result,
                                null,   "确定",null,null, true)
                        .show();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    @OnClick({R.id.back, R.id.generator})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.generator) {
            //抛硬币
            tossCoin();
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_throw_coin;
    }

    private void tossCoin(){
        physicsAnimation.startAnimation();
    }
}

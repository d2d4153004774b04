/*
 * Runs an interval sport timer as a custom view with three main dials (time0, time1, time2) and
 * smaller ready and rest dials, each set by dragging sideways from a touch on it. The constructor
 * builds every UI element from design-space layout arrays scaled to the screen, loads three sound
 * pools and starts a Handler loop that redraws the view every 10 ms. setTop must run before
 * touches or the timer are used, because it supplies the Activity, loads saved values into both
 * the dials and the target fields, and creates the TTS object. The play button creates a
 * TimerThread with this view; each doTimer call advances one step, counting ready first, then
 * time0, rolling into time1 and time2 and refilling counts from the target fields. The current
 * counts, target values and drag snapshots are plain fields shared by the touch handlers, doTimer
 * and onDraw.
 */
package com.evdero.sporttimer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.evdero.sporttimer.lib.LayoutManager;
import com.evdero.sporttimer.lib.TTS;
import com.evdero.sporttimer.lib.UIButton;
import com.evdero.sporttimer.lib.UIFlipButton;
import com.evdero.sporttimer.lib.UIImage;
import com.evdero.sporttimer.lib.UISingleAnimator;
import com.evdero.sporttimer.lib.UITextButton;
import com.evdero.sporttimer.lib.UtilManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class MyView extends View {
    /**
     * mainStatus starts at 0, so buttons are live from the start; any touch down in option status
     * only switches back to timer status without hitting a button.
     */
    final int MAIN_STATUS_TIMER = 0;
    final int MAIN_STATUS_OPTION = 1;

    /**
     * controlStatus starts at 0 (stop); doPlayButton reads it to choose between starting and
     * stopping.
     */
    final int CONTROL_STATUS_STOP = 0;
    final int CONTROL_STATUS_PLAY = 1;

    //==========================================>UI relative
    final int MOVE_GAP = 40;
    /**
     * Sizes in design pixels; the constructor multiplies them by ds to get the paint text sizes.
     */
    final int CIRCLE_TEXT_SIZE = 80;
    final int SMALL_CIRCLE_TEXT_SIZE = 50;

    /**
     * The down point anchors every drag: move handlers measure from downX, and the up handler
     * compares down and up points and times to detect a tap.
     */
    float downX,downY,moveX,moveY,upX,upY;float moveGap;
    long downTime,upTime;
    Resources res;
    /**
     * sw and sh hold the display size read in the constructor, ow and oh the 720 by 1280 (or 1280
     * by 720) design canvas chosen by orientation, and the c fields their halves.
     */
    int sw,sh,ow,oh;
    int cx,cy;
    int ocx,ocy;
    float ds;
    int direction;
    int mainStatus;
    int controlStatus;
    final int DIRECTION_PORTRAIT = 0;
    final int DIRECTION_LANDSCAPE = 1;
    final int HAND_ANI_RADIUS = 60;
    float handAniRadius;
    int circleTextSize;
    int smallCircleTextSize;

    /**
     * Layout arrays hold four ints; onTouchEvent reads indexes 0 and 1 as left and top and 2 and 3
     * as width and height to find a dial's centre, after they were converted to screen pixels.
     */
    int[] circle0prop;
    int[] circle1prop;
    int[] circle2prop;
    int[] readyCircleProp;
    int[] restCircleProp;
    int[] readyProp;
    int[] restProp;
    int[] settingProp;
    int[] guideArrowProp;

    //==========================================>UI Element
    UIImage bgImage;
    UISingleAnimator handAnimator;
    UIFlipButton playButton;
    UITextButton circleButton0;
    UITextButton circleButton1;
    UITextButton circleButton2;
    UITextButton readyButton;
    UITextButton restButton;
    UIFlipButton settingButton;
    UIFlipButton optionButton;
    UIImage logoImage;
    UIImage secImage;
    UIImage workImage;
    UIImage setImage;
    UIImage readyImage;
    UIImage restImage;

    //==========================================>Timer relative
    int time0 = 15;
    int time1 = 5;
    int time2 = 5;
    int readyTime = 0;
    int restTime = 0;
    int targetTime0,targetTime1,targetTime2,targetReady,targetRest;
    int tempTime0,tempTime1,tempTime2,tempReady,tempRest;
    /**
     * Last value that played a tick while dragging; one field is shared by all dials, so moving to
     * another dial that holds the same number skips its first tick.
     */
    int lastNumber= 0;
    /**
     * Spoken set counts indexed by number minus one, 30 entries; doTTS picks from this or
     * ttsTextsKo.
     */
    String[] ttsTexts = {
            "one","two","three","four","five",
            "six","seven","eight","nine","ten",
            "eleven","twelve","thirteen","fourteen","fifteen",
            "sixteen","seventeen","eighteen","nineteen","twenty","twenty one",
            "twenty two","twenty three","twenty four","twenty five","twenty six",
            "twenty seven","twenty eight","twenty nine","thirty"
    };
    /**
     * Same 30 counts, chosen when the TTS object reports its language as "ko".
     */
    String[] ttsTextsKo = {
            "하나","둘","셋","넷","다섯","여섯","일곱","여덟","아홉",
            "열", "열하나", "열둘", "열셋", "열넷", "열다섯", "열여섯", "열일곱", "열여덟", "열아홉",
            "스물", "스물하나", "스물둘", "스물셋", "스물넷", "스물다섯", "스물여섯", "스물일곱", "스물여덟", "스물아홉",
            "서른"
    };
    /**
     * isMainSound gates every sound and the spoken count; isIntervalSound additionally gates only
     * the tick sound.
     */
    boolean isRest = false;
    boolean isMainSound = true;
    boolean isIntervalSound = true;

    //==========================================>UI Relative
    UIButton currentPressed = null;
    /**
     * Each sound has its own pool allowing three simultaneous streams; the matching IDs come from
     * load in the constructor.
     */
    SoundPool countSound;
    SoundPool setSound;
    SoundPool tickSound;
    int countSoundID;
    int setSoundID;
    int tickSoundID;
    /**
     * Hit-tested in insertion order on touch down; the images are not in it, so they never react
     * to touches.
     */
    ArrayList<UIButton> timerButtonArray = new ArrayList<UIButton>();

    //==========================================>TTS relative
    TTS tts = null;
    /**
     * tts stays null until setTop runs, while doTimer and onDetachedFromWindow dereference it.
     */
    boolean canSpeak = false;
    private String phoneLanguage = null;

    //==========================================>Thread relative
    TimerThread timerThread = null;
    private Activity top;
    Handler myHandler;

    //==========================================>constructor
    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundColor(Color.TRANSPARENT);
        res = getResources();

        //get phone language...
        phoneLanguage = UtilManager.getCurrentLanguage(res);
        System.out.println("===============language>" + phoneLanguage);
        //get screen size / calculate density
        if (res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            direction = DIRECTION_PORTRAIT;
            ow = 720;oh = 1280;ocx = ow/2;ocy = oh/2;
        } else {
            direction = DIRECTION_LANDSCAPE;
            ow = 1280;oh = 720;ocx = ow/2;ocy = oh/2;
        }

        // The display size in pixels becomes the target for every layout conversion below.
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        sw = size.x;
        sh = size.y;

        cx = sw/2;cy = sh/2;
        ds = LayoutManager.getDensity(ow,oh,sw,sh);
        System.out.println("ds>" + ds);

        // Drag step and tap radius scale with ds; for example with ds at 1.5 one step needs 60 px
        // of movement and a tap must stay within 90 px.
        moveGap = MOVE_GAP * ds;
        handAniRadius = HAND_ANI_RADIUS * ds;
        circleTextSize = (int)(CIRCLE_TEXT_SIZE * ds);
        smallCircleTextSize = (int)(SMALL_CIRCLE_TEXT_SIZE * ds);

        //==========================================>init layout props
        int[] handProp = new int[]{0,0,46,57};
        int[] playButtonProp;
        int[] logoProp;
        int[] secProp;
        int[] workProp;
        int[] setProp;
        // Landscape places the three dials in a row 350 design pixels apart around the centre;
        // portrait stacks them down the centre with ready and rest at the bottom corners.
        if(direction == DIRECTION_LANDSCAPE){
            circle0prop = new int[]{ocx-350-68,185,136,135};
            circle1prop = new int[]{ocx-68,185,136,135};
            circle2prop = new int[]{ocx+350-68,185,136,135};
            playButtonProp = new int[]{ocx-57,385,115,116};
            logoProp = new int[]{ocx-154,55,309,85};
            secProp = new int[]{ocx-350-68,320,136,38};
            workProp = new int[]{ocx-68,320,136,30};
            setProp = new int[]{ocx+350-68,320,136,38};
            readyCircleProp = new int[]{ocx-350-40,405,80,78};
            restCircleProp = new int[]{ocx+350-40,405,80,78};
            readyProp = new int[]{ocx-350-40,485,80,23};
            restProp = new int[]{ocx+350-40,485,80,23};
            settingProp = new int[]{1170,25,60,62};
        }else{
            circle0prop = new int[]{ocx-68,215,136,135};
            circle1prop = new int[]{ocx-68,465,136,135};
            circle2prop = new int[]{ocx-68,715,136,136};
            playButtonProp = new int[]{ocx-57,935,115,116};
            logoProp = new int[]{ocx-154,75,309,85};
            secProp = new int[]{ocx-68,366,136,38};
            workProp = new int[]{ocx-68,616,136,30};
            setProp = new int[]{ocx-68,866,136,38};
            readyCircleProp = new int[]{127,867,80,78};
            restCircleProp = new int[]{515,867,80,78};
            readyProp = new int[]{127,950,80,23};
            restProp = new int[]{515,950,78,23};
            settingProp = new int[]{610,35,60,62};
        }
        guideArrowProp = new int[]{0,0,326,142};

        //density
        circle0prop = LayoutManager.convertDensity(ow, oh, sw, sh, circle0prop);
        circle1prop = LayoutManager.convertDensity(ow, oh, sw, sh, circle1prop);
        circle2prop = LayoutManager.convertDensity(ow, oh, sw, sh, circle2prop);
        playButtonProp = LayoutManager.convertDensity(ow, oh, sw, sh, playButtonProp);
        logoProp = LayoutManager.convertDensity(ow, oh, sw, sh, logoProp);
        secProp = LayoutManager.convertDensity(ow, oh, sw, sh, secProp);
        workProp = LayoutManager.convertDensity(ow, oh, sw, sh, workProp);
        setProp = LayoutManager.convertDensity(ow, oh, sw, sh, setProp);
        readyCircleProp = LayoutManager.convertDensity(ow, oh, sw, sh, readyCircleProp);
        restCircleProp = LayoutManager.convertDensity(ow, oh, sw, sh, restCircleProp);
        readyProp = LayoutManager.convertDensity(ow, oh, sw, sh, readyProp);
        restProp = LayoutManager.convertDensity(ow, oh, sw, sh, restProp);
        guideArrowProp = LayoutManager.convertDensity(ow, oh, sw, sh, guideArrowProp);
        settingProp = LayoutManager.convertDensity(ow, oh, sw, sh, settingProp);
        handProp = LayoutManager.convertDensity(ow, oh, sw, sh, handProp);

        //==========================================>set hand animation...
        int[][] handAniSequence = new int[6][];
        handAniSequence[0] = new int[]{25,0,0,255};
        handAniSequence[1] = new int[]{20,150,0,255};
        handAniSequence[2] = new int[]{20,-150,0,255};
        handAniSequence[3] = new int[]{20,-150,0,255};
        handAniSequence[4] = new int[]{20,150,0,255};
        handAniSequence[5] = new int[]{25,0,0,0};

        //init UIElement
        handAnimator = new UISingleAnimator(R.drawable.sd_hand,handProp,0,ds,res);
        handAnimator.setSequence(handAniSequence);

        //==========================================>UIElement
        playButton = new UIFlipButton("playButton",playButtonProp,R.drawable.sd_start,R.drawable.sd_stop,res);
        timerButtonArray.add(playButton);
        circleButton0 = new UITextButton("circle0",circle0prop,R.drawable.sd_main_circle,R.drawable.sd_main_circle_focus,res);
        circleButton0.setText(Integer.toString(time0));circleButton0.setTextStyle(circleTextSize,Color.WHITE);circleButton0.setMargin(180,40);
        timerButtonArray.add(circleButton0);
        circleButton1 = new UITextButton("circle1",circle1prop,R.drawable.sd_main_circle,R.drawable.sd_main_circle_focus,res);
        circleButton1.setText(Integer.toString(time1));circleButton1.setTextStyle(circleTextSize,Color.WHITE);circleButton1.setMargin(180,40);
        timerButtonArray.add(circleButton1);
        circleButton2 = new UITextButton("circle2",circle2prop,R.drawable.sd_main_circle,R.drawable.sd_main_circle_focus,res);
        circleButton2.setText(Integer.toString(time2));circleButton2.setTextStyle(circleTextSize,Color.WHITE);circleButton2.setMargin(180,40);
        timerButtonArray.add(circleButton2);
        readyButton = new UITextButton("ready",readyCircleProp,R.drawable.sd_small_circle,R.drawable.sd_main_circle_focus,res);
        readyButton.setText(Integer.toString(readyTime));readyButton.setTextStyle(smallCircleTextSize,Color.WHITE);readyButton.setMargin(100,30);
        timerButtonArray.add(readyButton);
        restButton = new UITextButton("rest",restCircleProp,R.drawable.sd_small_circle,R.drawable.sd_main_circle_focus,res);
        restButton.setText(Integer.toString(restTime));restButton.setTextStyle(smallCircleTextSize,Color.WHITE);restButton.setMargin(100,30);
        timerButtonArray.add(restButton);
        settingButton = new UIFlipButton("settingButton",settingProp,R.drawable.sd_setting,R.drawable.sd_setting,res);
        timerButtonArray.add(settingButton);
        logoImage = new UIImage(logoProp,R.drawable.sd_title,res);
        secImage = new UIImage(secProp,R.drawable.sd_interval,res);
        workImage = new UIImage(workProp,R.drawable.sd_count,res);
        setImage = new UIImage(setProp,R.drawable.sd_set,res);
        readyImage = new UIImage(readyProp,R.drawable.sd_ready,res);
        restImage = new UIImage(restProp,R.drawable.sd_rest,res);
        //==========================================>sounds
        countSound = new SoundPool(3,AudioManager.STREAM_MUSIC,0);
        setSound = new SoundPool(3,AudioManager.STREAM_MUSIC,0);
        tickSound = new SoundPool(3,AudioManager.STREAM_MUSIC,0);
        countSoundID = countSound.load(getContext(), R.raw.count, 1);
        setSoundID = setSound.load(getContext(), R.raw.set, 1);
        tickSoundID = tickSound.load(getContext(), R.raw.tick, 1);

        //==========================================>setting Handler
        myHandler = new Handler() {
            public void handleMessage(Message msg) {
                //redraw every 10ms
                invalidate();
                myHandler.sendEmptyMessageDelayed(0, 10);
            }
        };
        myHandler.sendEmptyMessageDelayed(0, 10);
    }

    /********************************************
     *
     * CONNECTED WITH MAIN ACTIVITY
     *
     ********************************************/
    public void sendEventLog(String pEvent,String pLable){
        // Uses top, so it only works after setTop.
        Tracker tracker = ((MyApplication)top.getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("myView")
                        .setAction(pEvent)
                        .setLabel(pLable)
                        .build()
        );
    }
    /**
     * Stores the target values, not the live counts, so a run stopped midway is saved with its
     * configured lengths; doPlayButton calls this before each start.
     */
    public void saveValue(){
        SharedPreferences pref = top.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("time0", targetTime0);
        editor.putInt("time1", targetTime1);
        editor.putInt("time2", targetTime2);
        editor.putInt("ready", targetReady);
        editor.putInt("rest", targetRest);
        editor.commit();
    }
    /**
     * The defaults 15, 5, 5, 0, 0 match the field initializers, so a first launch shows the same
     * dials as a freshly built view, and the targets are synced so a later save writes the same
     * values back.
     */
    public void loadValue(){
        SharedPreferences pref = top.getSharedPreferences("pref", Context.MODE_PRIVATE);
        time0 = pref.getInt("time0",15);
        time1 = pref.getInt("time1",5);
        time2 = pref.getInt("time2",5);
        readyTime = pref.getInt("ready",0);
        restTime = pref.getInt("rest",0);
        //====================>sync1
        targetTime0 = time0;
        targetTime1 = time1;
        targetTime2 = time2;
        targetReady = readyTime;
        targetRest = restTime;
    }
    /**
     * Needed after loadValue because the constructor set dial text from the initializer values.
     */
    private void updateButton(){
        circleButton0.setText(Integer.toString(time0));
        circleButton1.setText(Integer.toString(time1));
        circleButton2.setText(Integer.toString(time2));
        readyButton.setText(Integer.toString(readyTime));
        restButton.setText(Integer.toString(restTime));
    }
    /**
     * Order matters: the Activity must be stored before loadValue reads preferences through it,
     * and the dials are refreshed before the TTS object is created.
     */
    public void setTop(Activity pTop){
        top = pTop;
        //load data
        loadValue();
        updateButton();
        //TTS
        tts = new TTS(top,phoneLanguage);
    }
    public void setSoundProp(boolean pIsMainSound,boolean pIsIntervalSound){
        isMainSound = pIsMainSound;
        isIntervalSound = pIsIntervalSound;
        System.out.println(">>>>>>>>>>>" + isMainSound);
    }
    /**
     * Only the type strings "count", "set" and "tick" produce sound; with isMainSound off nothing
     * plays, and a tick also needs isIntervalSound.
     */
    public void playSound(String pType){
        if(isMainSound){
            if(pType == "count"){
                countSound.play(countSoundID,1,1,0,0,1);
            } else if(pType == "set"){
                setSound.play(setSoundID,1,1,0,0,1);
            } else if(pType == "tick"){
                if(isIntervalSound){
                    tickSound.play(tickSoundID,1,1,0,0,1);
                }
            }
        }
    }
    /**
     * Only logs; the layout is fixed once in the constructor from the display size and orientation
     * read there.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        System.out.println("===========onSizeChanged");
    }
    /**
     * Stops the timer thread so doTimer no longer runs on a detached view, then releases TTS, the
     * redraw loop and the sound pools.
     */
    protected void onDetachedFromWindow() {
        System.out.println("===========onDetachedFromWindow");
        stopTimer();
        tts.destory();
        myHandler.removeMessages(0);
        countSound.release();
        setSound.release();
        tickSound.release();
    }

    /**
     * Draw order sets stacking: labels, dials, play and setting buttons, then the hand last so the
     * hint appears over the dial it points at.
     */
    public void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        logoImage.render(canvas,paint);
        secImage.render(canvas,paint);
        workImage.render(canvas,paint);
        setImage.render(canvas,paint);
        readyImage.render(canvas,paint);
        restImage.render(canvas,paint);
        circleButton0.render(canvas,paint);
        circleButton1.render(canvas,paint);
        circleButton2.render(canvas,paint);
        readyButton.render(canvas,paint);
        restButton.render(canvas,paint);
        playButton.render(canvas,paint);
        settingButton.render(canvas,paint);
        handAnimator.render(canvas,paint);

    }
    /**
     * Callers pass the dial centre computed from its converted layout array.
     */
    public void playHandAnimator(int pX,int pY){
        handAnimator.setPosition(pX,pY);
        handAnimator.play();
    }
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            downTime = UtilManager.getCurrentTimestamp();
            // Button hits are only handled in timer status; every hit button is pressed, and if
            // two overlap the later one in the list becomes currentPressed.
            if(mainStatus == MAIN_STATUS_TIMER) {
                //=====================buttons
                for(UIButton tButton : timerButtonArray){
                    if(tButton.isCollision(downX,downY)){
                        tButton.press();
                        System.out.println("clicked>" + tButton.getID());
                        String tID = tButton.getID();
                        //circle0,1,2,ready,rest,play,setting
                        if(tID == "circle0"){
                            stopTimer();
                            tempTime0 = time0;
                        }
                        else if(tID == "circle1"){
                            stopTimer();
                            tempTime1 = time1;
                        }
                        else if(tID == "circle2"){
                            stopTimer();
                            tempTime2 = time2;
                        }
                        else if(tID == "playButton"){
                            doPlayButton();
                        }
                        else if(tID == "ready"){
                            stopTimer();
                            tempReady = readyTime;
                        }
                        else if(tID == "rest"){
                            stopTimer();
                            tempRest = restTime;
                        }
                        else if(tID == "settingButton"){
                            stopTimer();
                            sendEventLog("click","setting");
                            Intent settingActivity = new Intent(top, SettingsActivity.class);
                            top.startActivity(settingActivity);
                        }
                        currentPressed = tButton;
                    }
                }
            }else if(mainStatus == MAIN_STATUS_OPTION){
                mainStatus = MAIN_STATUS_TIMER;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            moveX = event.getX();
            moveY = event.getY();
            if(mainStatus == MAIN_STATUS_TIMER) {
                if(currentPressed != null) {
                    float gapX = moveX - downX;
                    // floor rounds toward negative infinity: with moveGap 60, a drag of +130 px
                    // gives 2 steps while a drag of -10 px already gives -1.
                    int increaseValue = (int) Math.floor(gapX / moveGap);

                    String tID = currentPressed.getID();
                    //circle0,1,2,ready,rest
                    if(tID == "circle0"){
                        time0 = tempTime0 + increaseValue;
                        if(time0<0){
                            time0 = 0;
                        }else if(time0>60){
                            time0 = 60;
                        }
                        circleButton0.setText(Integer.toString(time0));
                        if(lastNumber != time0){
                            playSound("tick");
                            lastNumber = time0;
                        }
                    }
                    else if(tID == "circle1"){
                        time1 = tempTime1 + increaseValue;
                        if(time1<0){
                            time1 = 0;
                        }else if(time1>60){
                            time1 = 60;
                        }
                        circleButton1.setText(Integer.toString(time1));
                        if(lastNumber != time1){
                            playSound("tick");
                            lastNumber = time1;
                        }
                    }
                    else if(tID == "circle2"){
                        time2 = tempTime2 + increaseValue;
                        if(time2<0){
                            time2 = 0;
                        }else if(time2>30){
                            time2 = 30;
                        }
                        circleButton2.setText(Integer.toString(time2));
                        if(lastNumber != time2){
                            playSound("tick");
                            lastNumber = time2;
                        }
                    }
                    else if(tID == "ready"){
                        readyTime = tempReady + increaseValue;
                        if(readyTime<0){
                            readyTime = 0;
                        }else if(readyTime>30){
                            readyTime = 30;
                        }
                        readyButton.setText(Integer.toString(readyTime));
                        if(lastNumber != readyTime){
                            playSound("tick");
                            lastNumber = readyTime;
                        }
                    }
                    else if(tID == "rest"){
                        restTime = tempRest + increaseValue;
                        if(restTime<0){
                            restTime = 0;
                        }else if(restTime>30){
                            restTime = 30;
                        }
                        restButton.setText(Integer.toString(restTime));
                        if(lastNumber != restTime){
                            playSound("tick");
                            lastNumber = restTime;
                        }
                    }
                    //====================>sync1
                    targetTime0 = time0;
                    targetTime1 = time1;
                    targetTime2 = time2;
                    targetReady = readyTime;
                    targetRest = restTime;
                }
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = event.getX();
            upY = event.getY();
            upTime = UtilManager.getCurrentTimestamp();
            // Touch up releases the pressed button whether or not it moved, then checks for a tap.
            if(currentPressed != null){
                currentPressed.release();
                String tID = currentPressed.getID();
                float tDistance = UtilManager.getDistance(downX,downY,upX,upY);
                long tTime = upTime - downTime;
                //short tap on a main circle shows the drag hint
                if(!handAnimator.isPlay()){
                    if(tTime < 800 && tDistance < handAniRadius){
                        if(tID == "circle0"){
                            // Centre is left plus half the width, e.g. left 300 and width 136
                            // gives x 368.
                            int tX = circle0prop[0]+circle0prop[2]/2;
                            int tY = circle0prop[1]+circle0prop[3]/2;
                            playHandAnimator(tX,tY);
                        }else if(tID == "circle1"){
                            int tX = circle1prop[0]+circle1prop[2]/2;
                            int tY = circle1prop[1]+circle1prop[3]/2;
                            playHandAnimator(tX,tY);
                        }else if(tID == "circle2"){
                            int tX = circle2prop[0]+circle2prop[2]/2;
                            int tY = circle2prop[1]+circle2prop[3]/2;
                            playHandAnimator(tX,tY);
                        }
                    }
                }
            }
            // Cleared on every touch up, so a later move event without a new down changes no dial.
            currentPressed = null;
        }
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }
    /**
     * The index is the number of sets finished so far: with targetTime2 at 5, the first set end
     * leaves time2 at 4 and index 0 speaks "one".
     */
    public void doTTS(){
        if(isMainSound){
            int tIndex = targetTime2 - time2 - 1;
            String tStr;
            if(tts.getCanLanguage().equals("ko")){
                tStr = ttsTextsKo[tIndex];
            }else{
                tStr = ttsTexts[tIndex];
            }
            tts.speak(tStr);
        }
    }
    /**
     * Saving first means the values persisted are the targets in effect when the run starts.
     */
    public void doPlayButton(){
        if(controlStatus == CONTROL_STATUS_STOP){
            saveValue();
            startTimer();
        }else if(controlStatus == CONTROL_STATUS_PLAY){
            stopTimer();
        }
    }
    /**
     * Each call advances exactly one step, checking stages in order: rest, then ready, then time0,
     * and only when those are zero time1 and time2.
     */
    public void doTimer(){
        // While resting, only restTime counts down; when it hits zero it is refilled from
        // targetRest so the next set can rest again. A rest whose dial was dragged to zero ends.
        if(isRest){
            if(restTime > 0){
                restTime--;
                restButton.setText(Integer.toString(restTime));
                restButton.fadeOut(20);
                if(restTime == 0){
                    isRest = false;
                    restTime = targetRest;
                }
            }else{
                isRest = false;
            }
        }else{
            // Ready counts down before any work time; it is only refilled when the whole run
            // finishes, so it runs once per run.
            if(readyTime > 0){
                readyTime--;
                readyButton.setText(Integer.toString(readyTime));
                readyButton.fadeOut(20);
            }else{
                // time0 falls by one with a tick on each call; the rest dial text is refreshed
                // here because a finished rest refilled restTime without redrawing it.
                if(time0>0){
                    time0--;
                    circleButton0.setText(Integer.toString(time0));
                    circleButton0.fadeOut(20);
                    playSound("tick");

                    restButton.setText(Integer.toString(restTime));
                }else if(time0 == 0){
                    // When time0 is already zero, one time1 unit is consumed and time0 is
                    // refilled; with targetTime0 at 3, the calls go 3, 2, 1, 0 and the next call
                    // refills, so each time1 unit takes four calls.
                    if(time1>0){
                        time1--;

                        time0 = targetTime0;//reset

                        circleButton0.setText(Integer.toString(time0));
                        circleButton1.setText(Integer.toString(time1));
                        circleButton1.fadeOut(20);
                        playSound("count");
                    }else if(time1 == 0){
                        // A set ends when time0 and time1 are both zero: rest is entered only if
                        // restTime is above zero, time2 drops by one, time0 and time1 refill, and
                        // the set count is spoken when TTS can speak, otherwise the set sound
                        // plays.
                        if(time2>0){
                            if(restTime > 0){
                                isRest = true;
                            }
                            time2--;

                            time0 = targetTime0;//sync1
                            time1 = targetTime1;

                            circleButton0.setText(Integer.toString(time0));
                            circleButton1.setText(Integer.toString(time1));
                            circleButton2.setText(Integer.toString(time2));
                            circleButton2.fadeOut(20);
                            if(tts.getCanSpeak()){
                                System.out.println("===========================getCanSpeak>true");
                                doTTS();
                            }else{
                                System.out.println("===========================getCanSpeak>false");
                                playSound("set");
                            }
                        }else if(time2 == 0){
                            System.out.println("Time check is done !!!!!!");
                            time0 = targetTime0;//sync1
                            time1 = targetTime1;
                            time2 = targetTime2;
                            readyTime = targetReady;
                            restTime = targetRest;
                            circleButton0.setText(Integer.toString(time0));
                            circleButton1.setText(Integer.toString(time1));
                            circleButton2.setText(Integer.toString(time2));
                            readyButton.setText(Integer.toString(readyTime));
                            restButton.setText(Integer.toString(restTime));
                            circleButton0.fadeOut(50);
                            circleButton1.fadeOut(50);
                            circleButton2.fadeOut(50);
                            readyButton.fadeOut(50);
                            restButton.fadeOut(50);
                            playSound("set");
                            stopTimer();
                        }
                    }
                }
            }
        }
        System.out.println("doTimer>running...........");
    }
    /**
     * Targets are taken from the dials only before the first run; after that loadValue and every
     * drag keep them in step, so a run stopped midway resumes where it stood and still refills
     * from the configured values.
     */
    public void startTimer(){
        if(timerThread == null){
            targetTime0 = time0;//sync1
            targetTime1 = time1;
            targetTime2 = time2;
            targetReady = readyTime;
            targetRest = restTime;
        }
        // startTimer does not stop an existing thread itself; doPlayButton only reaches it when
        // controlStatus is stop, after stopTimer has been called.
        controlStatus = CONTROL_STATUS_PLAY;
        timerThread = new TimerThread(this);
        timerThread.start();
    }
    /**
     * timerThread is left non-null after stopping, which is what makes startTimer skip the target
     * sync on later starts.
     */
    public void stopTimer(){
        controlStatus = CONTROL_STATUS_STOP;
        playButton.deselect();
        if(timerThread != null){
            timerThread.stopThread();
            timerThread.interrupt();
        }
    }
    public void destory(){}
}

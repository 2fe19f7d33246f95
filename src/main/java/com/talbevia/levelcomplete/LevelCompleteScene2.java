/*
 * Builds and runs the end-of-level overlay for a finished level. The constructor lays out
 * pauseRect and three star sprites once. finishLevel then does all per-run work in order: it reads
 * the level group's saved score string and updates the running totals under "play_games". When the
 * Games client is connected it submits leaderboards and achievements. It then writes back the
 * group string and builds the score, high-score and button entities. A handler on scoreText counts
 * the shown score up to the result and then picks the new-high or high-score text. Retry, menu and
 * next go through SceneManager, and the achievements and leaderboards buttons open Play Games
 * screens or reconnect.
 */
package com.talbevia.levelcomplete;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.talbevia.core.GameContext;
import com.talbevia.core.SceneManager;
import com.talbevia.level.GameHud;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.adventure.billworld.R;
import org.andengine.c.f.b_2;

public final class LevelCompleteScene2 extends org.andengine.c.b.b {

    /**
     * Each finishLevel call creates these five buttons anew. They get b(false) when built and
     * b(true) from the handler passed with 3 at the end of finishLevel.
     */
    org.andengine.c.e.c retryButton;
    org.andengine.c.e.c menuButton;
    org.andengine.c.e.c nextButton;
    org.andengine.c.e.c achievementsButton;
    org.andengine.c.e.c leaderboardsButton;

    /**
     * Holds this level's stored score from before the current run, as text. finishLevel resets it
     * to "0" and replaces it only when the group already holds an entry for the level, so a first
     * finish compares against 0.
     */
    private String highScore="0";

    /**
     * Copied from GameContext at construction. finishLevel checks this copy before submitting
     * scores, and the achievements button builds its intent from it, while both Play Games buttons
     * test GameContext's current client.
     */
    GoogleApiClient googleApiClient;
    private Activity activity;
    private org.andengine.c.e.f star1, star2, star3;

    /**
     * Set once in the constructor. finishLevel centres the title on it and places buttons 200 and
     * 60 to either side of it.
     */
    private float halfWidth;

    /**
     * Sizes the scene from the camera width and adds pauseRect at B()/2, D()/2 with the full
     * camera size. It then adds three stars sharing resultStarRegion, which finishLevel expects to
     * exist already.
     */
    public LevelCompleteScene2(org.andengine.opengl.d.e vertexBufferObjectManager) {
        // Height is the width: the buttons sit at fixed local y (-20, 520), and at cameraHeight (1000) those at -20 would fall below the screen.
        super(0f, 0f, GameContext.getInstance().cameraWidth, GameContext.getInstance().cameraWidth,vertexBufferObjectManager);

        a(org.andengine.g.a.c.a_2.i);
        googleApiClient=GameContext.getInstance().googleApiClient;
        activity = GameContext.getInstance().activity;

        float pWidth = GameContext.getInstance().cameraWidth;
        float pHeight=GameContext.getInstance().cameraHeight;
        halfWidth = pWidth / 2;
        org.andengine.c.b.b pauseRect = new org.andengine.c.b.b(B() / 2, D() / 2,
                pWidth, pHeight,
                vertexBufferObjectManager);
        pauseRect.a(org.andengine.g.a.c.a_2.b_3);
        pauseRect.h(0.5f);
        c(pauseRect);

        h(0);

        // The stars use fixed x values 350, 450 and 550, 100 apart. They are not derived from
        // halfWidth, so they keep their place if cameraWidth changes.
        star1 = new org.andengine.c.e.f(350,250, GameContext.getInstance().resultStarRegion,vertexBufferObjectManager);
        star2 = new org.andengine.c.e.f(450,250, GameContext.getInstance().resultStarRegion,vertexBufferObjectManager);
        star3 = new org.andengine.c.e.f(550,250, GameContext.getInstance().resultStarRegion,vertexBufferObjectManager);

        c(star1);
        c(star2);
        c(star3);
    }

    // Scores of each group of 20 levels are stored as "score,stars;" entries,
    // e.g. "80,1;90,2;60,3"

    public  final void finishLevel(final GameHud gameHUD, final org.andengine.b.a.b gameCamera, final int level_id, final int score,final int maximumPoints, final int coins,final int enemies,final int blocks,final int hiddenblocks){
        // Must only run on a constructed scene, since it uses halfWidth and the stars. The group
        // string is read first so the first-finish check below can use it, and it is written back
        // only after this run's entry is worked out.
        GameContext.getInstance().isVisible=true;
        // Reset so that a value from an earlier call on the same scene can't enter the high-score
        // comparison.
        highScore = "0";
        // SharedPreferences
        SharedPreferences prefs = GameContext.getInstance().activity.getSharedPreferences(
                "levels", Context.MODE_PRIVATE);

        // Levels are grouped by twenty: level 25 reads key "points1" and uses index (25-1)%20 = 4
        // of that string. A missing key gives the empty string.
        String levels = prefs.getString("points"+ ((level_id -1) / 20  ), "");

        //save stats
        String[] scores=levels.split(";");

        SharedPreferences sp=GameContext.getInstance().activity.getSharedPreferences("play_games",Context.MODE_PRIVATE);

        int totalScore=0;
        // These counters are running totals: the stored value plus this run. coins comes in as the
        // running count, so coinsCollectedGP is written as passed in; this run's coins are what it
        // gained over the stored count.
        totalScore=(sp.getInt("totalScoreGP",0))+score;
        int newCoins=coins-sp.getInt("coinsCollectedGP",0);

        int totalEnemies=sp.getInt("enemiesKilledGP",0)+enemies;
        int totalBlocks=sp.getInt("blocksDestroyedGP",0)+blocks;
        int totalHiddenBlocks = sp.getInt("hiddenBlocksGP",0)+hiddenblocks;
        int finishedLevels=0;
        // Counts finished levels as the total number of entries stored under points0 to points3.
        // Levels above 80 therefore add nothing here or in the first-finish check.
        for(int i=0;i<4;i++){
            String chapterLevels=prefs.getString("points"+( i ), "");
            if(!chapterLevels.equals("")) {
                finishedLevels+=chapterLevels.split(";").length;

            }
        }
        // This level's entry is saved further down, so a level finished for the first time is
        // counted here.
        if((level_id-1)/20<4 && (scores.length<(level_id-1)%20+1 || scores[0].equals(""))) finishedLevels++;
        // The totals are committed before any network call. Runs finished while the client is
        // disconnected still accumulate, and the next connected finish submits the full totals.
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("levelsFinishedGP", finishedLevels);
        editor.putInt("totalScoreGP",totalScore);
        editor.putInt("coinsCollectedGP",coins);
        editor.putInt("enemiesKilledGP",totalEnemies);
        editor.putInt("blocksDestroyedGP",totalBlocks);
        editor.putInt("hiddenBlocksGP",totalHiddenBlocks);
        editor.commit();

        // Leaderboards receive the stored running totals. Achievements are incremented only by
        // this run's amounts, and only when an amount is positive.
        if(googleApiClient !=null&& googleApiClient.isConnected()) {
            Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_total_score), totalScore);
            Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_collected_coins), coins);
            Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_destroyed_blocks), totalBlocks);
            Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_killed_enemies), totalEnemies);
            Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_finished_levels), finishedLevels);
            Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_hidden_blocks_found),totalHiddenBlocks);

            if(newCoins>0) {
                Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_100_coins_collected), newCoins);
                Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_1000_coins_collected), newCoins);
                Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_10000_coins_collected), newCoins);
            }

            if(enemies>0) {
                Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_10_enemies_killed), enemies);
                Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_100_enemies_killed), enemies);
                Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_1000_enemies_killed), enemies);
                Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_10000_enemies_killed), enemies);
            }

            if(hiddenblocks>0){
                Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_5_hidden_blocks_found), hiddenblocks);
                Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_10_hidden_blocks_found), hiddenblocks);
                Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_25_hidden_blocks_found), hiddenblocks);
                Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_50_hidden_blocks_found), hiddenblocks);
                Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_100_hidden_blocks_found), hiddenblocks);
            }
        }

        //save score
        if(scores.length>= (level_id -1 ) % 20 +1 && !scores[0].equals("")){

            // The stored score is the part of the entry before the comma.
            highScore=scores[(level_id-1) % 20].split(",")[0];
            // Only a strictly higher score rewrites the entry. An equal or lower one leaves levels
            // unchanged, and that unchanged string is still written back below.
            if(score> Integer.valueOf(highScore)){
                String stars="1";
                // With maximumPoints 1000, a score below 600 gives 1 star, 600 to 799 gives 2, and 800
                // or more gives 3.
                if(score>= (maximumPoints * 6.0f / 10.0f)) {
                    stars="2";

                    if(score>= (maximumPoints * 8.0f / 10.0f))
                        stars="3";
                }

                scores[(level_id-1) % 20]=""+score+","+stars;
                // Rebuilds the whole group string with a ';' after every entry, keeping the format
                // that the split above reads back.
                levels="";
                for(String s:scores){
                    levels+=s+";";
                }
            }
        }else{
            // The new entry is appended at the end of the group. It lands at this level's index
            // only when every earlier level of the group already has an entry. The thresholds here
            // are 60% and 80%, so with maximumPoints 1000 a score of 800 is needed for 3 stars.
            String stars="1";
            if(score>= (maximumPoints * 6.0f / 10.0f)) {
                stars="2";

                if(score>= (maximumPoints * 8.0f / 10.0f))
                    stars="3";
            }

            levels+=score+","+stars+";";
        }
        // commit blocks until the value is saved, and this happens before any of the overlay text
        // or buttons are built.
        prefs.edit().putString("points"+ ((level_id -1) / 20 ), levels).commit();

        // star1 gets 0 and the other two get 1. The counting handler later sets star2.aL and
        // star3.aL to 0 as the count passes 60% and 80% of maximumPoints, while star1 keeps 0 on
        // every run.
        star1.aL = 0;
        star2.aL=1;
        star3.aL=1;

        // level complete text
        b_2 levelCompleteText = new b_2(halfWidth, 400, GameContext.getInstance().fontMenu, GameContext.getInstance().activity.getString(R.string.levelcomplete), new org.andengine.c.f.c( org.andengine.g.a.a.a_2.CENTER), GameContext.getInstance().vertexBufferObjectManager);
        levelCompleteText.g(0.85f);
        c(levelCompleteText);

        // score text
        final b_2 scoreText = new b_2(halfWidth - 150, 260, GameContext.getInstance().fontMenu, "00000000000000000000", new org.andengine.c.f.c( org.andengine.g.a.a.a_2.LEFT), GameContext.getInstance().vertexBufferObjectManager);
        scoreText.g(0.85f);
        scoreText.a("0");
        c(scoreText);

        // high score text
        final b_2 highScoreText = new b_2(halfWidth , 130, GameContext.getInstance().fontMenu, "00000000000000000000", new org.andengine.c.f.c( org.andengine.g.a.a.a_2.LEFT), GameContext.getInstance().vertexBufferObjectManager);
        highScoreText.g(0.7f);
        highScoreText.a("");
        c(highScoreText);

        // text counting animation
        scoreText.a(new org.andengine.b.b.b.b(0.05f,true, new org.andengine.b.b.b.a_2() {

            // at least 1 so that scores below 40 still finish counting
            int step = Math.max(1, score/40);
            int counted = 0;

            @Override
            public void a(org.andengine.b.b.b.b timerHandler) {
                // With score 1000, step is 25. After 40 calls counted equals 1000, which fails the
                // > test, so the finishing branch runs on the 41st call, where 1025 is clamped
                // back to 1000.
                counted += step;
                // Thresholds while counting are 60% of maximumPoints for star2 and 80% for star3. They
                // are checked against the running count, so each star changes as the number passes
                // its threshold.
                if(counted>= (maximumPoints * 6.0f / 10.0f)) {
                    star2.aL = 0;

                    if(counted>= (maximumPoints * 8.0f / 10.0f))
                        star3.aL = 0;
                }

                // For score 0, step is 1, so the first call gives counted 1, which passes at once
                // and is clamped to 0.
                if(counted > score) {

                    counted = score;
                    // highScore is the value from before this run, so a first finish (highScore
                    // "0") takes the new-high path whenever score is positive. The sound handler
                    // is attached to the scene with 0.5f and plays only if newHighScoreSound is
                    // non-null.
                    if (score > Integer.parseInt(highScore)) {
                        LevelCompleteScene2.this.a(new org.andengine.b.b.b.b(0.5f, new org.andengine.b.b.b.a_2() {

                            @Override
                            public void a(org.andengine.b.b.b.b timerHandler) {

                                if (GameContext.getInstance().newHighScoreSound != null)
                                    GameContext.getInstance().newHighScoreSound.e();
                            }
                        }));

                        highScoreText.a(GameContext.getInstance().activity.getString(R.string.newhigh));
                        GameContext.getInstance().activity.showInterstitial();
                    } else {
                        highScoreText.a(GameContext.getInstance().activity.getString(R.string.highscore) + " " + Integer.parseInt(highScore));
                        GameContext.getInstance().activity.showInterstitial();
                    }
                    scoreText.Q();
                }

                // Runs on every call, the finishing one included, so the last text shown holds the
                // clamped score.
                scoreText.a( GameContext.getInstance().activity.getString(R.string.score) +"\t\t\t\n"+counted);
            }
        }));

        // These locals are captured by the anonymous button classes below.
        final GameContext gameContext= GameContext.getInstance();
        final org.andengine.opengl.d.e vertexBufferObjectManager=gameContext.vertexBufferObjectManager;

        // Each button keeps its own pressed flag, set on the e() event. The action runs on an f()
        // event only once that flag is set, so an f() with no earlier e() on this button does
        // nothing.
        retryButton = new org.andengine.c.e.c(halfWidth-200, -20, gameContext.restartButtonRegion, vertexBufferObjectManager){
            boolean pressed=false;
            @Override
            public boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

                if (pSceneTouchEvent.e()) {
                    if (GameContext.getInstance().buttonSound != null)
                        GameContext.getInstance().buttonSound.e();
                    pressed=true;
                }else if(pSceneTouchEvent.f()&&pressed){

                    // Retry passes the same level_id to showLevelScene. pressed is not cleared
                    // here, unlike on the two Play Games buttons.
                    gameContext.camera.a(0, 1200, 400+224+80);
                    gameContext.camera.p=null;
                    gameContext.camera.a((float)(480*1.25), 352);
                    gameHUD.stopLevel();
                    GameContext.getInstance().isTouchLocked =false;
                    SceneManager.getInstance().showLevelScene(gameContext.engine,level_id);
                }
                return true;
            }
        };
        retryButton.b(false);

        menuButton = new org.andengine.c.e.c(halfWidth, -20, gameContext.levelSelectRegion, vertexBufferObjectManager) {
            boolean pressed=false;
            @Override
            public boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

                if (pSceneTouchEvent.e()) {
                    if (GameContext.getInstance().buttonSound != null)
                        GameContext.getInstance().buttonSound.e();
                    pressed=true;
                }else if(pSceneTouchEvent.f()&&pressed){

                    gameContext.camera.a((org.andengine.b.a.a.a_2) null);
                    gameContext.camera.a(0, 1200, 400+224+80);
                    gameContext.camera.p=null;
                    gameContext.camera.a((float)(480*1.25), 240);
                    // Selects the twenty-level group of the finished level before init() and
                    // showMenuScene. For example, level 25 gives 1.
                    GameContext.getInstance().selectedIndex=(level_id -1) /20;
                    GameContext.getInstance().init();
                    gameHUD.stopLevel();
                    GameContext.getInstance().isTouchLocked =false;
                    SceneManager.getInstance().showMenuScene(gameContext.engine);
                }
                return true;
            }
        };
        menuButton.b(false);

        nextButton = new org.andengine.c.e.c(halfWidth+200, -20, gameContext.nextLevelRegion, vertexBufferObjectManager){
            boolean pressed=false;
            @Override
            public boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

                if (pSceneTouchEvent.e()) {
                    if (GameContext.getInstance().buttonSound != null)
                        GameContext.getInstance().buttonSound.e();
                    pressed=true;
                }else if(pSceneTouchEvent.f()&&pressed){

                    gameContext.camera.a(0, 1200, 400+224+80);
                    gameContext.camera.p=null;
                    gameContext.camera.a((float)(480*1.25), 352);
                    GameContext.getInstance().init();
                    gameHUD.stopLevel();
                    GameContext.getInstance().isTouchLocked =false;
                    // Next passes level_id + 1 to loadLevelScene, where retry uses showLevelScene.
                    SceneManager.getInstance().loadLevelScene(gameContext.engine, level_id + 1);
                }
                return true;
            }
        };
        nextButton.b(false);

        // The two Play Games buttons sit 60 either side of centre. When isLoaded is true, both get
        // x -1000, far outside the span the other buttons use.
        float achieveXposition = halfWidth-60;
        float leaderBoardXPosition = halfWidth+60;

        if(GameContext.getInstance().isLoaded){
            achieveXposition=-1000;
            leaderBoardXPosition=-1000;
        }

        achievementsButton = new org.andengine.c.e.c(achieveXposition, 520, gameContext.achievementsButtonRegion, vertexBufferObjectManager){
            boolean pressed=false;
            @Override
            public boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

                if (pSceneTouchEvent.e()) {
                    if (GameContext.getInstance().buttonSound != null)
                        GameContext.getInstance().buttonSound.e();
                    pressed=true;
                }else if(pSceneTouchEvent.f()&&pressed){
                    // pressed is cleared so the button can be used again without leaving the
                    // scene. When the client is disconnected, the tap calls connect() instead of
                    // opening the achievements screen.
                    pressed=false;
                    if(GameContext.getInstance().googleApiClient.isConnected())
                        GameContext.getInstance().activity.startActivityForResult(Games.Achievements.getAchievementsIntent(googleApiClient),1234567);
                    else
                        GameContext.getInstance().googleApiClient.connect();

                }
                return true;
            }
        };
        achievementsButton.b(false);

        leaderboardsButton = new org.andengine.c.e.c(leaderBoardXPosition, 520, gameContext.leaderboardsButtonRegion, vertexBufferObjectManager){
            boolean pressed=false;
            @Override
            public boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

                if (pSceneTouchEvent.e()) {
                    if (GameContext.getInstance().buttonSound != null)
                        GameContext.getInstance().buttonSound.e();
                    pressed=true;
                }else if(pSceneTouchEvent.f()&&pressed){
                    pressed=false;
                    // Same flow as the achievements button, with request code 123456, and it uses
                    // GameContext's client for both the check and the intent.
                    if(GameContext.getInstance().googleApiClient.isConnected())
                        GameContext.getInstance().activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(GameContext.getInstance().googleApiClient),123456);
                    else
                        GameContext.getInstance().googleApiClient.connect();
                }
                return true;
            }
        };
        leaderboardsButton.b(false);



        c(retryButton);
        c(menuButton);
        c(nextButton);

        achievementsButton.g(0.6f);
        leaderboardsButton.g(0.6f);
        c(achievementsButton);
        c(leaderboardsButton);

        gameHUD.a((org.andengine.c.c.d) retryButton);
        gameHUD.a((org.andengine.c.c.d) menuButton);
        gameHUD.a((org.andengine.c.c.d) nextButton);
        gameHUD.a((org.andengine.c.c.d) achievementsButton);
        gameHUD.a((org.andengine.c.c.d) leaderboardsButton);

        // show the buttons after a delay
        a(new org.andengine.b.b.b.b(3, new org.andengine.b.b.b.a_2() {

            @Override
            public void a(org.andengine.b.b.b.b timerHandler) {
                retryButton.b(true);
                menuButton.b(true);
                nextButton.b(true);
                achievementsButton.b(true);
                leaderboardsButton.b(true);
            }
        }));


        // gameCamera gets the same a(null) and p = null pair that the menu button applies to
        // gameContext.camera. The scene is then placed with b() at gameCamera.m() and
        // gameCamera.n() + 80.
        gameCamera.a((org.andengine.b.a.a.a_2) null);
        gameCamera.p=null;

        b( gameCamera.m() , gameCamera.n() + 80);

        gameHUD.a((org.andengine.c.c.d) star1);


        // this is passed to gameHUD.c last, after every child, button and handler has been set up.
        gameHUD.c(this);

    }


}

/*
 * A custom Android view that runs a fifteen-puzzle game on two screens: a start screen shown
 * first, then the board screen. The board screen holds the board, the stones, the buttons, the
 * help overlay and the end message. Each time onLayout reports a change, the layout is rebuilt in
 * a fixed order: ScreenShare first, because StartScreen and MainScreen read its rectangles and
 * background bitmap. onDraw and onTouchEvent pass control to one screen, chosen by
 * currStartScreen; a touch on the start screen clears that flag for good. The nested classes keep
 * all their state in static fields and reach the single view through the static zw, which the
 * constructor sets. The fifteen model supplies stone locations for drawing and for hit tests.
 */
package norvoza.zen15;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import norvoza.framework.Music;
import norvoza.framework.Sound;
import norvoza.general.MyAnimation;
import norvoza.general.MyBorder;
import norvoza.general.MyButton;
import norvoza.general.MyGraphicItem;
import norvoza.general.MyGraphics;
import norvoza.general.MyRect;

class ZenView extends View {
  /**
   * Geometry and the background bitmap shared by both screens; its buildLayout must run before
   * theirs.
   */
  static class ScreenShare {
    static MyRect allRect;                   // Весь экран
    static MyRect centerSquareRect;          // Центральный квадрат
    static float w2hRatio;                   // Соотношение ширина/высота
    static Bitmap bgBitmap;


    static void buildLayout(int x0, int y0, int x1, int y1) {
      // Layout can be rebuilt many times, so the previous background bitmap is recycled before a
      // new one is loaded at the new size.
      MyGraphics.recycle(bgBitmap);

      allRect = new MyRect(x0, y0, x1 - 1, y1 - 1);
      w2hRatio = allRect.widthF() / allRect.heightF();

      // A 1x1 rect is fitted into the screen and then centred, which gives the centred square that
      // the start screen lays out against.
      centerSquareRect = new MyRect(0, 0, 1, 1);
      centerSquareRect.fitInTo(allRect);
      centerSquareRect.alignToCenterOf(allRect);

      bgBitmap = MyGraphics.loadBitmap("bg.png", allRect.width(), allRect.height());
    }
  }

  static class StartScreen {
    static MyGraphicItem background;
    static MyGraphicItem logoImage;
    static MyGraphicItem textImage;

    static void init() {
    }

    /**
     * Logo and text bands are fixed fractions of the centre square's height; for a 640 px square
     * the logo band is 200 px tall starting 100 px down, and the text band is 250 px tall starting
     * 300 px down, so it ends at 550.
     */
    static void buildLayout(int x0, int y0, int x1, int y1) {
      MyGraphics.recycle(logoImage);
      MyGraphics.recycle(textImage);

      MyRect centerSquareRect = ScreenShare.centerSquareRect;

      MyRect logoContainerRect = new MyRect(centerSquareRect);    // Логотип
      logoContainerRect.setHeight(0.3125f * centerSquareRect.heightF());
      logoContainerRect.shiftV(0.15625f * centerSquareRect.heightF());

      MyRect textContainerRect = new MyRect(centerSquareRect);    // Текст
      textContainerRect.setHeight(0.390625f * centerSquareRect.heightF());
      textContainerRect.shiftV(0.46875f * centerSquareRect.heightF());

      MyRect logoRect = MyGraphics.getImageRect("logo.png");
      logoRect.fitInTo(logoContainerRect);
      logoRect.alignToCenterOf(logoContainerRect);

      // The text image name carries the language suffix from getLocName, so each language loads
      // its own picture.
      MyRect textRect = MyGraphics.getImageRect(getLocName("text"));
      textRect.fitInTo(textContainerRect);
      textRect.alignToCenterOf(textContainerRect);

      background = new MyGraphicItem(ScreenShare.bgBitmap);
      background.setPos(x0, y0);

      logoImage = new MyGraphicItem("logo.png", logoRect);
      textImage = new MyGraphicItem(getLocName("text"), textRect);
    }

    static void draw(Canvas canvas) {
      MyGraphics.drawGraphItem(background, canvas);
      MyGraphics.drawGraphItem(logoImage, canvas);
      MyGraphics.drawGraphItem(textImage, canvas);
    }

    /**
     * Any touch action, not only a tap, leaves the start screen; the event is always reported as
     * consumed.
     */
    static boolean handleTouch(MotionEvent event) {
      zw.currStartScreen = false;
      Zen15.hideAds();
      zw.invalidate();
      return true;
    }
  }

  static class MainScreen {
    static Paint stonePaint;
    static Bitmap stonesBitmap;
    private static Rect[] stonesDstRect;
    private static Rect[] stonesSrcRect;
    static MyGraphicItem background;
    static MyGraphicItem board;
    static MyGraphicItem theEndMessage;

    static Sound btpressSound;
    static Sound shuffleSound;
    static Sound moveAcceptedSound;
    static Sound moveRejectedSound;
    static Sound theEndSound;

    static Music bgMusic;

    static MyButton btRestart;
    static MyButton btSoundOn;
    static MyButton btSoundOff;
    static MyButton btHelp;

    /**
     * A small state machine for the two-page help overlay; it runs alongside MainScreen.showHelp,
     * which decides whether the overlay is drawn.
     */
    static class HelpViewer {
      /**
       * In IDLE the viewer ignores touches, so they reach the buttons and the board. Every other
       * state consumes every event.
       */
      static final int IDLE = 0;
      static final int WAIT_FIRST_DOWN = 1;
      static final int WAIT_SECOND_DOWN = 2;
      static final int WAIT_UP = 3;

      static MyGraphicItem helpScreen0;
      static MyGraphicItem helpScreen1;
      static MyGraphicItem currHelpScreen;

      static RectF backRoundRect;
      static Paint paint;
      static int roundRadius;
      static int state;

      public static void recycle() {
        MyGraphics.recycle(helpScreen0);
        MyGraphics.recycle(helpScreen1);
      }

      /**
       * Starts on page one and waits for the first finger-down.
       */
      static void showHelp() {
        state = WAIT_FIRST_DOWN;
        showHelp = true;
        currHelpScreen = helpScreen0;
      }

      static void drawHelp(Canvas canvas) {
        canvas.drawRoundRect(backRoundRect, roundRadius, roundRadius, paint);
        MyGraphics.drawGraphItem(currHelpScreen, canvas);
      }

      static void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        // Semi-transparent black, so the board stays faintly visible behind the help text.
        paint.setAlpha(190);
      }

      /**
       * Both help pages are fitted and centred in the same rect, so switching pages does not move
       * the panel.
       */
      static void buildLayout(MyRect shadeRect) {
        init();

        MyRect helpText0Rect = MyGraphics.getImageRect(getLocName("help/h0"));
        MyRect helpText1Rect = MyGraphics.getImageRect(getLocName("help/h1"));

        helpText0Rect.fitInTo(shadeRect);
        helpText0Rect.alignToCenterOf(shadeRect);

        helpText1Rect.fitInTo(shadeRect);
        helpText1Rect.alignToCenterOf(shadeRect);

        backRoundRect = new RectF(shadeRect.getRect());
        // Corner radius is one eighth of the panel width; for example, 448 px wide gives 56.
        roundRadius = (int) (backRoundRect.width() / 8);

        helpScreen0 = new MyGraphicItem(getLocName("help/h0"), helpText0Rect);
        helpScreen1 = new MyGraphicItem(getLocName("help/h1"), helpText1Rect);

        // Resets to page one so a rebuilt layout never opens on page two.
        currHelpScreen = helpScreen0;
      }

      /**
       * The first down turns to page two and the second down hides the overlay. The machine then
       * waits in WAIT_UP, so the lift of that closing tap is swallowed instead of reaching a
       * button or a stone.
       */
      static boolean handleTouchMsgHelp(MotionEvent event) {
        boolean handled = false;
        switch (state) {
          case IDLE:
            break;
          case WAIT_FIRST_DOWN: {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
              state = WAIT_SECOND_DOWN;
              currHelpScreen = helpScreen1;
            }
            handled = true;
            break;
          }
          case WAIT_SECOND_DOWN: {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
              state = WAIT_UP;
              showHelp = false;
            }
            handled = true;
            break;
          }
          case WAIT_UP: {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP) {
              state = IDLE;
            }
            handled = true;
            break;
          }
        }
        return handled;
      }
    }

    /**
     * MoveAnimation and RestartAnimation are inner (non-static) classes, so Java needs an
     * enclosing MainScreen instance to build them; a throwaway one is created for each.
     */
    static MoveAnimation moveAnim = (new MainScreen()).new MoveAnimation();
    static RestartAnimation restartAnim = (new MainScreen()).new RestartAnimation();

    static MyBorder shade;

    /**
     * While theEnd is set, handleTouch ignores the sound and help buttons and the board; restart
     * still works and clears the flag.
     */
    static boolean theEnd = false;
    static boolean showHelp = false;

    static boolean moveAnimation;

    /**
     * Clears the end state and starts the shuffle animation, which reshuffles the model frame by
     * frame.
     */
    static Runnable onRestartClick = new Runnable() {
      @Override
      public void run() {
        theEnd = false;
        restartAnim.start();
        btpressSound.play(1.0f);
        shuffleSound.play(1.0f);
      }
    };

    static Runnable onHelpClick = new Runnable() {
      @Override
      public void run() {
        btpressSound.play(1.0f);
        HelpViewer.showHelp();
      }
    };

    /**
     * The "on" button is only shown and handled while sound is enabled, so pressing it turns sound
     * off and stops the music.
     */
    static Runnable onSoundOnClick = new Runnable() {
      @Override
      public void run() {
        btpressSound.play(1.0f);
        Zen15.soundEnabled = false;
        bgMusic.stop();
      }
    };

    /**
     * Mirror of the handler above: pressing the "off" button turns sound back on and restarts the
     * music.
     */
    static Runnable onSoundOffClick = new Runnable() {
      @Override
      public void run() {
        btpressSound.play(1.0f);
        Zen15.soundEnabled = true;
        bgMusic.play();
      }
    };

    /**
     * The model gives a location index, which picks one of the 16 on-screen cells built by
     * buildStoneRects.
     */
    static Rect getStoneRect(int stoneNum) {
      return stonesDstRect[zw.fifteen.getStoneLocation(stoneNum)];
    }

    static void startEndAnimation() {
    }

    static void init() {
      btpressSound = Zen15.audio.newSound("audio/btpress.ogg");
      shuffleSound = Zen15.audio.newSound("audio/shuffle.ogg");
      moveAcceptedSound = Zen15.audio.newSound("audio/move.ogg");
      // The rejected-move sound is the same object as the accepted-move sound.
      moveRejectedSound = moveAcceptedSound;
      theEndSound = Zen15.audio.newSound("audio/theend.ogg");

      bgMusic = Zen15.audio.newMusic("audio/theme.ogg");
      bgMusic.setLooping(true);
      bgMusic.setVolume(1.0f);

      stonePaint = new Paint();
      stonePaint.setAntiAlias(true);
      stonePaint.setFilterBitmap(true);
    }

    /**
     * Fades a moved stone in at its new cell. drawStones reads animateIndex, alphaInc and the
     * locations while the static moveAnimation flag is set.
     */
    class MoveAnimation extends MyAnimation {
      public int animateIndex;
      public int newLocation;
      public int prevLocation;
      public int alphaInc;

      public MoveAnimation() {
      }

      @Override
      protected void update() {
        // Alpha rises by 10 each update: 0, 10 … 240, 250, then 255 on the next step, which also
        // ends the animation. That is 26 updates from start to finish. postInvalidate, which
        // Android allows from any thread, asks for a redraw at every step.
        if (alphaInc < 245)
          alphaInc += 10;
        else {
          alphaInc = 255;
          moveAnimation = false;
          end();
        }
        zw.postInvalidate();
      }

      @Override
      protected void atStart() {
        alphaInc = 0;
        moveAnimation = true;
      }

      /**
       * handleTouch calls this after tryMoveStone has already updated the model. newLocation is
       * the stone's current cell, and prevLocation is read from stone index 15.
       */
      void moveAnimationStart(int stone) {
        animateIndex = stone;
        newLocation = zw.fifteen.getStoneLocation(stone);
        prevLocation = zw.fifteen.getStoneLocation(15);
        start();
      }
    }

    /**
     * Calls the model's shuffle once per frame for framesNum frames, redrawing after each; once
     * the count is reached, later updates do nothing.
     */
    class RestartAnimation extends MyAnimation {
      int framesNum = 10;
      int currFrame = 0;

      public RestartAnimation() {
        // period is a field inherited from MyAnimation, here set to 5.
        period = 5L;
      }

      @Override
      protected void atStart() {
        currFrame = 0;
      }

      @Override
      protected void update() {
        if (currFrame < framesNum) {
          currFrame++;
          zw.fifteen.shuffle();
          zw.postInvalidate();
        }
      }
    }

    /**
     * Builds a 640x640 board picture: the boardItem tile fills the whole area, then three
     * horizontal and three vertical separators split it into a 4x4 grid. The middle separator is
     * centred on the board, and the other two are centred in each half. With a 320 px half, they
     * land at 160 and 480.
     */
    static Bitmap buildOrigBoard() {
      Bitmap boardItem = MyGraphics.loadBitmap("boardItem.png");
      Bitmap separator = MyGraphics.loadBitmap("separator.png");

      MyRect separatorRect = MyGraphics.getMyRect(separator);

      MyRect boardCenterRect = new MyRect(0, 0, 639, 639);
      Rect boardCenterRectR = boardCenterRect.getRect();

      Bitmap origBoardBitmap = Bitmap.createBitmap(boardCenterRectR.width(),
          boardCenterRectR.height(), Bitmap.Config.ARGB_8888);

      MyGraphics.fillAreaWithBitmap(origBoardBitmap, boardCenterRectR, boardItem);

      separatorRect.setWidth(boardCenterRect.width());
      separatorRect.alignToCenterOf(boardCenterRect);
      MyGraphics.fillAreaWithBitmap(origBoardBitmap, separatorRect.getRect(), separator);

      MyRect halfOfCenterRect = new MyRect(boardCenterRect);
      halfOfCenterRect.setHeight(boardCenterRect.height() / 2);
      halfOfCenterRect.alignToTopOf(boardCenterRect);

      separatorRect.alignToCenterOf(halfOfCenterRect);
      MyGraphics.fillAreaWithBitmap(origBoardBitmap, separatorRect.getRect(), separator);

      halfOfCenterRect.alignToBottomOf(boardCenterRect);
      separatorRect.alignToCenterOf(halfOfCenterRect);
      MyGraphics.fillAreaWithBitmap(origBoardBitmap, separatorRect.getRect(), separator);

      // Rotating both rects turns the horizontal half into a vertical one, so the same centring
      // steps place the column separators.
      separatorRect.rotate90();
      halfOfCenterRect.rotate90();
      Bitmap separatorRotated = MyGraphics.getRotatedBitmap(separator, 90f);

      separatorRect.alignToCenterOf(boardCenterRect);
      MyGraphics.fillAreaWithBitmap(origBoardBitmap, separatorRect.getRect(), separatorRotated);
      halfOfCenterRect.alignToTopOf(boardCenterRect);
      halfOfCenterRect.alignToLeftOf(boardCenterRect);
      separatorRect.alignToCenterOf(halfOfCenterRect);
      MyGraphics.fillAreaWithBitmap(origBoardBitmap, separatorRect.getRect(), separatorRotated);

      halfOfCenterRect.alignToRightOf(boardCenterRect);
      separatorRect.alignToCenterOf(halfOfCenterRect);
      MyGraphics.fillAreaWithBitmap(origBoardBitmap, separatorRect.getRect(), separatorRotated);

      // Only the source bitmaps are recycled; the composed board is returned to the caller.
      boardItem.recycle();
      separator.recycle();
      separatorRotated.recycle();

      return origBoardBitmap;
    }

    /**
     * Cuts stonesBitmap into a 4x4 grid: tile i is column i % 4 and row i / 4. Each destination
     * rect is the same cell shifted to the board's top-left corner. For 160 px cells, i = 6 is
     * column 2, row 1, with source (320,160)-(480,320). Requires stonesBitmap to be loaded at
     * board size first.
     */
    static void buildStoneRects(MyRect boardCenterRect) {
      stonesSrcRect = new Rect[16];
      stonesDstRect = new Rect[16];

      int boardLeft = boardCenterRect.left;
      int boardTop = boardCenterRect.top;

      int stoneWidth = stonesBitmap.getWidth() / 4;
      int stoneHeight = stonesBitmap.getHeight() / 4;

      for (int i = 0; i < 16; i++) {
        Rect srcRect = new Rect(0, 0, stoneWidth, stoneHeight);
        srcRect.offset((i % 4) * stoneWidth, (i / 4 % 4) * stoneHeight);
        stonesSrcRect[i] = srcRect;
        stonesDstRect[i] = new Rect(srcRect);
        stonesDstRect[i].offset(boardLeft, boardTop);
      }
    }

    /**
     * Releases every bitmap from the previous layout, then places the board and buttons in one of
     * two arrangements, picked by the shape of the screen.
     */
    static void buildLayout(int x0, int y0, int x1, int y1) {
      MyRect allRect = ScreenShare.allRect;
      float w2hRatio = ScreenShare.w2hRatio;

      MyGraphics.recycle(board);
      MyGraphics.recycle(btRestart);
      MyGraphics.recycle(btSoundOn);
      MyGraphics.recycle(btSoundOff);
      MyGraphics.recycle(btHelp);
      MyGraphics.recycle(theEndMessage);

      HelpViewer.recycle();

      MyGraphics.recycle(shade);
      MyGraphics.recycle(stonesBitmap);

      MyRect boardRect;

      Bitmap boardBitmapOrig;

      MyRect btRestartRect;
      MyRect btSoundRect;
      MyRect btHelpRect;

      // Portrait or square screen: panels run along the top and bottom and the board is centred
      // between them. The panel and board shapes are fitted into one container, so they share a
      // scale.
      if (w2hRatio <= 1.f) {
        MyRect minContainerRect = new MyRect(0, 0, 0, 1);
        MyRect topPanelRect = new MyRect(0, 0, 6, 0);
        MyRect bottomPanelRect = new MyRect(0, 0, 6, 0);
        boardRect = new MyRect(0, 0, 1, 1);
        MyRect boardShadowRect = new MyRect(0, 0, 1, 1);

        minContainerRect.fitInTo(allRect);

        topPanelRect.fitInTo(minContainerRect);
        topPanelRect.setWidth(allRect.width());
        topPanelRect.alignToTopOf(allRect);
        topPanelRect.alignToLeftOf(allRect);

        bottomPanelRect.fitInTo(minContainerRect);
        bottomPanelRect.setWidth(allRect.width());
        bottomPanelRect.alignToBottomOf(allRect);
        bottomPanelRect.alignToLeftOf(allRect);

        boardRect.fitInTo(minContainerRect);
        boardRect.alignToCenterOf(allRect);

        boardShadowRect.copyOf(boardRect);

        background = new MyGraphicItem(ScreenShare.bgBitmap);
        background.setPos(x0, y0);

        boardBitmapOrig = buildOrigBoard();
        board = new MyGraphicItem(boardBitmapOrig, boardRect);

        //
        // Позиционируем кнопки.
        //
        btRestartRect = MyGraphics.getImageRect("buttons/bt_restart.png");
        btRestartRect.fitInTo(topPanelRect);
        btRestartRect.alignToCenterOf(topPanelRect);

        btSoundRect = MyGraphics.getImageRect("buttons/bt_sound_on.png");
        btSoundRect.fitInTo(bottomPanelRect);
        btSoundRect.alignToCenterOf(bottomPanelRect);
        btSoundRect.alignToRightOf(bottomPanelRect);

        btHelpRect = MyGraphics.getImageRect("buttons/bt_help.png");
        btHelpRect.fitInTo(bottomPanelRect);
        btHelpRect.alignToCenterOf(bottomPanelRect);
        // The help button sits directly to the left of the sound button in the bottom panel.
        btHelpRect.placeLeft(btSoundRect);
      } else {
        MyRect minContainerRect = new MyRect(0, 0, 1, 0);
        MyRect leftPanelRect = new MyRect(0, 0, 0, 6);
        MyRect rightPanelRect = new MyRect(0, 0, 0, 6);
        boardRect = new MyRect(0, 0, 1, 1);
        MyRect boardShadowRect = new MyRect(0, 0, 1, 1);

        minContainerRect.fitInTo(allRect);

        leftPanelRect.fitInTo(minContainerRect);
        leftPanelRect.setHeight(allRect.height());
        leftPanelRect.alignToTopOf(allRect);
        leftPanelRect.alignToLeftOf(allRect);

        rightPanelRect.fitInTo(minContainerRect);
        rightPanelRect.setHeight(allRect.height());
        rightPanelRect.alignToTopOf(allRect);
        rightPanelRect.alignToRightOf(allRect);

        boardRect.fitInTo(minContainerRect);
        boardRect.alignToCenterOf(allRect);

        boardShadowRect.copyOf(boardRect);

        MyGraphics.recycle(background);
        background = new MyGraphicItem(ScreenShare.bgBitmap);
        background.setPos(x0, y0);

        boardBitmapOrig = buildOrigBoard();
        MyGraphics.recycle(board);
        board = new MyGraphicItem(boardBitmapOrig, boardRect);

        //
        // Позиционируем кнопки.
        //
        btRestartRect = MyGraphics.getImageRect("buttons/bt_restart.png");
        btRestartRect.fitInTo(leftPanelRect);
        btRestartRect.alignToCenterOf(leftPanelRect);

        btSoundRect = MyGraphics.getImageRect("buttons/bt_sound_on.png");
        btSoundRect.fitInTo(rightPanelRect);
        btSoundRect.alignToCenterOf(rightPanelRect);
        btSoundRect.alignToBottomOf(rightPanelRect);

        btHelpRect = MyGraphics.getImageRect("buttons/bt_help.png");
        btHelpRect.fitInTo(rightPanelRect);
        btHelpRect.alignToCenterOf(rightPanelRect);
        btHelpRect.placeAbove(btSoundRect);
      }
      boardBitmapOrig.recycle();

      btRestart = new MyButton("buttons/bt_restart.png",
          "buttons/bt_restart_pressed.png", btRestartRect);

      btHelp = new MyButton("buttons/bt_help.png",
          "buttons/bt_help_pressed.png", btHelpRect);

      // Both sound buttons share one rect. They sit in the same spot, and draw and handleTouch use
      // only the one that matches Zen15.soundEnabled.
      btSoundOn = new MyButton("buttons/bt_sound_on.png",
          "buttons/bt_sound_on_pressed.png", btSoundRect);

      btSoundOff = new MyButton("buttons/bt_sound_off.png",
          "buttons/bt_sound_off_pressed.png", btSoundRect);

      // stonesBitmap is loaded at board size so that buildStoneRects can cut it into board-sized
      // cells; the order of these two calls matters.
      stonesBitmap = MyGraphics.loadBitmap("stones.png", boardRect);
      buildStoneRects(boardRect);

      // Border width is 1/32 of the board; for example, 640 px gives 20.
      shade = new MyBorder("shade", boardRect, boardRect.width() / 32);

      btRestart.setOnClickListener(onRestartClick);

      // The end message covers 70 % of the board, centred. For a 640 px board that is 448 px, with
      // the text area inside at 224 px and offset 112.
      MyRect congratRect0 = new MyRect(boardRect);
      congratRect0.setWidth(boardRect.widthF() * 0.7f);
      congratRect0.setHeight(boardRect.heightF() * 0.7f);
      congratRect0.alignToCenterOf(boardRect);

      theEndMessage = new MyGraphicItem("congrat.png", congratRect0);

      MyRect congratRect1 = new MyRect(congratRect0);
      // The text is drawn into the message's own bitmap, so its rect is moved to the origin and
      // uses bitmap coordinates rather than screen coordinates.
      congratRect1.placeTo(0, 0);
      MyRect textRect = new MyRect(congratRect1);
      textRect.setWidth(congratRect1.width() / 2);
      textRect.setHeight(congratRect1.height() / 2);
      textRect.alignToCenterOf(congratRect1);

      MyRect textOrigRect = MyGraphics.getImageRect(getLocName("congrat"));
      Bitmap textOrigBitmap = MyGraphics.loadBitmap(getLocName("congrat"));

      MyGraphics.drawOnBitmap(textOrigBitmap, textOrigRect.getRect(), theEndMessage.bitmap, textRect.getRect());
      textOrigBitmap.recycle();

      // The help panel reuses the end-message rect, so both overlays take the same place on the
      // board.
      HelpViewer.buildLayout(congratRect0);

      btHelp.setOnClickListener(onHelpClick);
      btSoundOn.setOnClickListener(onSoundOnClick);
      btSoundOff.setOnClickListener(onSoundOffClick);
    }

    /**
     * stone selects the source tile and location selects the destination cell.
     */
    static void drawStone(Canvas canvas, Paint p, int stone, int location) {
      canvas.drawBitmap(stonesBitmap, stonesSrcRect[stone], stonesDstRect[location], p);
    }

    /**
     * Only indices 0 to 14 are drawn. The call on the last line runs for every stone, not just in
     * the else branch; for the animated stone it uses whatever alpha was set just before.
     */
    static void drawStones(Canvas canvas) {
      for (int i = 0; i < 15; i++) {
        if (i == moveAnim.animateIndex && moveAnimation) {
          stonePaint.setAlpha(moveAnim.alphaInc);
          drawStone(canvas, stonePaint, i, moveAnim.newLocation);
          stonePaint.setAlpha(0);
          drawStone(canvas, stonePaint, i, moveAnim.prevLocation);
        } else
          stonePaint.setAlpha(255);
        drawStone(canvas, stonePaint, i, zw.fifteen.getStoneLocation(i));
      }
    }

    /**
     * Draw order sets the stacking: background, shade, board, stones, then the help and end
     * overlays. The buttons come last so they are never covered.
     */
    static void draw(Canvas canvas) {
      canvas.drawColor(Color.GREEN);

      MyGraphics.drawGraphItem(background, canvas);

      shade.draw(canvas, null);

      MyGraphics.drawGraphItem(board, canvas);
      drawStones(canvas);

      if (showHelp)
        HelpViewer.drawHelp(canvas);

      if (theEnd)
        MyGraphics.drawGraphItem(theEndMessage, canvas);

      MyGraphics.drawGraphItem(btRestart, canvas);
      if (Zen15.soundEnabled)
        MyGraphics.drawGraphItem(btSoundOn, canvas);
      else
        MyGraphics.drawGraphItem(btSoundOff, canvas);
      MyGraphics.drawGraphItem(btHelp, canvas);
    }

    /**
     * Routes each event in priority order: the help viewer first, then restart, then, only when
     * the game has not ended, the visible sound button, help, and finally the board. Every event
     * is reported as consumed.
     */
    static boolean handleTouch(MotionEvent event) {
      if (HelpViewer.handleTouchMsgHelp(event))
        zw.invalidate();
      else if (btRestart.handleTouchEvent(event))
        zw.invalidate();
      else if (!theEnd) {
        if (Zen15.soundEnabled) {
          if (btSoundOn.handleTouchEvent(event)) {
            zw.invalidate();
            return true;
          }
        } else {
          if (btSoundOff.handleTouchEvent(event)) {
            zw.invalidate();
            return true;
          }
        }
        if (btHelp.handleTouchEvent(event))
          zw.invalidate();
        else {
          int action = event.getActionMasked();
          // Moves are triggered on finger-down only. The touch is hit-tested against each stone's
          // current cell, and the loop stops at the first hit whether or not the model accepts the
          // move.
          if (action == MotionEvent.ACTION_DOWN) {
            int eventX = (int) event.getX();
            int eventY = (int) event.getY();

            for (int i = 0; i < 15; i++) {
              if (getStoneRect(i).contains(eventX, eventY)) {
                if (zw.fifteen.tryMoveStone(i)) {
                  moveAcceptedSound.play(1.0f);
                  // The end check runs after each accepted move; its sound plays together with the
                  // move animation.
                  theEnd = zw.fifteen.isEndPositions();
                  if (theEnd) {
                    startEndAnimation();
                    theEndSound.play(1.0f);
                  }
                  moveAnim.moveAnimationStart(i);
                }
                break;
              }
            }
          }
        }
      }
      return true;
    }
  }

  public ZenView(Context context) {
    super(context);
    setFocusable(true);

    // The nested static classes reach this view, and its model, only through zw.
    zw = this;

    currStartScreen = true;

    fifteen = new Fifteen();
    fifteen.defaultInit();
    // The board starts out shuffled, so play begins from a mixed position.
    fifteen.shuffle();

    StartScreen.init();
    // Audio and paints are created here, before any layout; layout only loads graphics.
    MainScreen.init();
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    // Music stops whenever focus is lost and resumes on regaining focus only if sound is enabled.
    if (!hasWindowFocus)
      MainScreen.bgMusic.stop();
    if (Zen15.soundEnabled & hasWindowFocus)
      MainScreen.bgMusic.play();
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Layouts are rebuilt only when the bounds change, with ScreenShare first because the other
    // two read its fields.
    if (changed) {
      ScreenShare.buildLayout(left, top, right, bottom);
      StartScreen.buildLayout(left, top, right, bottom);
      MainScreen.buildLayout(left, top, right, bottom);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (currStartScreen)
      StartScreen.draw(canvas);
    else
      MainScreen.draw(canvas);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return currStartScreen ? StartScreen.handleTouch(event) : MainScreen.handleTouch(event);
  }

  /**
   * For example, with the language code "en", "text" becomes "text_en.png".
   */
  static String getLocName(String name) {
    return name + "_" + Zen15.getLangCode() + ".png";
  }

  static ZenView zw;
  StartScreen startScreen;
  MainScreen mainScreen;
  /**
   * Starts true in the constructor; StartScreen.handleTouch sets it to false and nothing sets it
   * back.
   */
  boolean currStartScreen;
  Fifteen fifteen;
}

/*
 * Option menu with four navigation buttons, two checkboxes for sound and for showing the next
 * balls, and an OK button. setup lays out six evenly spaced rows plus OK, centres the checkbox and
 * text rows as one block, and creates the buttons with action ids 0 to 6. onMenuItem either sends
 * an alert event, asks screenManager for another screen, or flips a setting, stores it and redraws
 * its checkbox image. update handles released taps for the hidden toggle, and the static helpers
 * read and write the next-ball setting under the PREF_SHOW_NEXT preference.
 */
package game.core;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import app.odometer.BitmapSlicer;
import app.odometer.Button;
import app.odometer.FontPaint;
import app.odometer.Digit;
import app.odometer.GameScreen;
import app.odometer.GameUtils;
import app.odometer.TextLabel;

import com.evrilia.line.R;

/**
 * Option menu. The action ids in onMenuItem match the ids given to the buttons in setup.
 */
public class OptionScreen extends GameScreen
{
	public OptionLayout optionLayout;

	public Button soundToggle;
	public Button nextBallToggle;

	public Digit soundLabel;
	public Digit nextBallLabel;

	@Override
	public boolean onMenuItem(final int actionId)
	{
		switch (actionId)
		{
			case 0:
			{
				// New Game and Exit do not act directly; each sends the request code of its alert
				// action.
				GameUtils.sendEvent(GameContext.newGameAction.requestCode);
				GameUtils.logScreenName("AlertNewGame");
				GameUtils.logEvent("NewGame", "OptionScreen");
			}
			break;
			case 1:
			{
				// Screen ids follow ScreenManager's numbering: 3 is the load screen and 5 is the
				// high score screen.
				GameContext.screenManager.openScreen(3);
				GameUtils.logEvent("LoadGame", "OptionScreen");
				break;
			}
			case 2:
			{
				GameContext.screenManager.openScreen(5);
				GameUtils.logEvent("HighScores", "OptionScreen");

				break;
			}
			case 3:
			{
				GameUtils.sendEvent(GameContext.exitGameAction.requestCode);
				GameUtils.logScreenName("AlertExitGame");
				GameUtils.logEvent("Exit", "OptionScreen");
				break;
			}
			case 4:
			{
				// Flips the flag, stores it through SoundManager, then updates the checkbox image
				// to match.
				if (GameContext.soundEnabled)
				{
					GameContext.soundEnabled = false;
					SoundManager.saveSoundSetting();
				}
				else
				{
					GameContext.soundEnabled = true;
					SoundManager.saveSoundSetting();
				}
				refreshSoundToggle();

				GameUtils.logEvent("Sound", "OptionScreen");
			}

				break;
			case 5:
			{
				if (GameContext.hintEnabled)
				{
					setShowNextBall(false);
				}
				else
				{
					setShowNextBall(true);
				}
				// Ball images are reloaded for the new setting before preview balls are redrawn,
				// so the redraw uses the new images.
				Ball.loadImages(GameContext.hintEnabled);

				// redraw the pending balls with the new hint setting
				for (int row = 0; row < 9; row++)
				{
					for (int col = 0; col < 9; col++)
					{
						// Only preview cells are re-set, each keeping its own colour.
						if (GameContext.gameSession.board.cells[row][col].isPreview())
						{
							Ball ball = GameContext.gameSession.board.cells[row][col];
							ball.setState(ball.colorIndex, false);
						}
					}
				}

				refreshNextBallToggle();

				GameUtils.logEvent("NextBall", "OptionScreen");
			}
				break;
			case 6:
			{
				GameUtils.logEvent("OK", "OptionScreen");
				GameContext.screenManager.backToPlaying();
			}
				break;
		}
		return true;
	}

	@Override
	public void release()
	{
		background.release();
		title.release();

		dispose();

		soundLabel.release();
		nextBallLabel.release();
	}

	@Override
	public void update()
	{
		{
			updateScreen();

			// Only released touches are handled, and each one is marked handled so it is
			// processed once.
			if (!GameContext.touchInput.handled
					&& (GameContext.touchInput.action == MotionEvent.ACTION_UP))
			{
				final float tapPosX = GameContext.touchInput.x;
				final float tapPosY = GameContext.touchInput.y;

				// hidden toggle: alternating taps on the left and right half of the top area
				if (tapPosY < GameContext.screenHeight / 4)
				{
					// Even counts expect a tap on the left half and odd counts a tap on the right;
					// a tap on the wrong half resets the count, and a tap exactly at halfWidth
					// resets it on either count.
					if (GameUtils.tapCounter % 2 == 0)
					{
						final int halfWidth = GameContext.screenWidth / 2;
						if (tapPosX < halfWidth)
						{
							GameUtils.tapCounter++;
						}
						else
						{
							GameUtils.tapCounter = 0;
						}
					}
					else
					{
						final int halfWidth = GameContext.screenWidth / 2;
						if (tapPosX > halfWidth)
						{
							GameUtils.tapCounter++;
						}
						else
						{
							GameUtils.tapCounter = 0;
						}
					}

					// Ten alternating taps, five left and five right starting on the left, flip
					// the stored DoNotUseMyDevices value between 0 and 1 according to
					// isDeviceDisabled, then the count starts over.
					if (GameUtils.tapCounter >= 10)
					{
						if (GameUtils.isDeviceDisabled())
						{
							GameUtils.putInt("DoNotUseMyDevices", 0);
						}
						else
						{
							GameUtils.putInt("DoNotUseMyDevices", 1);
						}

						GameUtils.tapCounter = 0;
					}
				}
				else
				{
					// A tap below the top quarter breaks the sequence.
					GameUtils.tapCounter = 0;
				}

				// Set whether or not the tap counted, so the same release is never read twice.
				GameContext.touchInput.handled = true;
			}
		}
		GameContext.animator.setDuration(300.0F);
	}

	@Override
	public void onEnter()
	{

	}

	@Override
	public void setup()
	{
		super.setup();

		optionLayout = new OptionLayout();

		// The checkbox is 80% of a button's height, and its text is 60% of the checkbox height.
		optionLayout.checkboxSize = (int) (GameContext.screenMetrics.buttonHeight * 0.8);
		Bitmap bitmap = BitmapSlicer.load("checkbox_on");

		// For a 64x32 checkbox image the ratio is 2, so a checkboxSize of 40 gives a
		// checkboxWidth of 80.
		float scaleFactor = bitmap.getWidth() / (float) bitmap.getHeight();

		optionLayout.checkboxWidth = (int) (optionLayout.checkboxSize * scaleFactor);

		optionLayout.textSize = (int) (optionLayout.checkboxSize * 0.6);

		final int btnHeight = GameContext.screenMetrics.buttonHeight;
		final int freeSpace = GameContext.screenMetrics.freeHeight();
		// The height left after six button rows is split into eight gaps; with freeSpace 960 and
		// btnHeight 100 each gap is 45, so newGameY is topSize + 95 and each following row is 145
		// lower.
		final int spaceBetweenBtn = (int) ((freeSpace - btnHeight * 6) / 8f);
		final int topSize = GameContext.screenMetrics.topSize();

		optionLayout.newGameY = topSize + spaceBetweenBtn + btnHeight / 2;
		optionLayout.loadGameY = optionLayout.newGameY + btnHeight + spaceBetweenBtn;
		optionLayout.highScoresY = optionLayout.loadGameY + btnHeight + spaceBetweenBtn;
		optionLayout.exitY = optionLayout.highScoresY + btnHeight + spaceBetweenBtn;
		optionLayout.soundY = optionLayout.exitY + btnHeight + spaceBetweenBtn;
		optionLayout.nextBallY = optionLayout.soundY + btnHeight + spaceBetweenBtn;

		String soundString = GameUtils.getString(R.string.STR_BTN_SOUND);
		String hintString = GameUtils.getString(R.string.STR_BTN_SHOW_NEXT_BALL);

		FontPaint textPaint = GameUtils.createFontPaint(optionLayout.textSize, 255, 255, 255);

		final int soundWidth = (int) TextLabel.measure(soundString, textPaint).width;
		final int ballWidth = (int) TextLabel.measure(hintString, textPaint).width;

		final int checkboxWidth = optionLayout.checkboxWidth;
		int rowWidth = checkboxWidth + soundWidth;
		int nextBallRowWidth = checkboxWidth + ballWidth;

		// The wider of the two checkbox rows sets the block width, so both rows start from the
		// same x.
		if (rowWidth < nextBallRowWidth)
		{
			rowWidth = nextBallRowWidth;
		}

		// With a screen width of 720, a checkboxWidth of 80 and text widths of 200 and 300: total
		// 380, startX 170, checkbox x 210, sound label x 210 + 80 + 100 = 390.
		int startX = (GameContext.screenWidth - rowWidth) / 2;

		optionLayout.soundCheckboxX = startX + checkboxWidth / 2;
		// Both checkboxes share one x, and both labels start at the same distance to its right.
		optionLayout.nextBallCheckboxX = optionLayout.soundCheckboxX;

		optionLayout.soundLabelX = optionLayout.soundCheckboxX + checkboxWidth;
		optionLayout.soundLabelX += soundWidth / 2;

		optionLayout.nextBallLabelX = optionLayout.soundCheckboxX + checkboxWidth;
		optionLayout.nextBallLabelX += ballWidth / 2;

		Bitmap buttonsBitmap = BitmapSlicer.load("btn_big_option");
		// The button image is scaled to button height once, and the four option labels are each
		// drawn onto that scaled image.
		buttonsBitmap = GameUtils.scaleToHeight(buttonsBitmap, GameContext.screenMetrics.buttonHeight);

		String bitmapString = GameUtils.getString(R.string.STR_BTN_OPTION_NEW_GAME);
		optionLayout.newGameBitmap = TextFactory.drawTextWithShadow(buttonsBitmap, bitmapString);

		bitmapString = GameUtils.getString(R.string.STR_BTN_OPTION_LOAD_GAME);
		optionLayout.loadGameBitmap = TextFactory.drawTextWithShadow(buttonsBitmap, bitmapString);

		bitmapString = GameUtils.getString(R.string.STR_BTN_OPTION_HIGH_SCORES);
		optionLayout.highScoresBitmap = TextFactory.drawTextWithShadow(buttonsBitmap, bitmapString);

		bitmapString = GameUtils.getString(R.string.STR_BTN_OPTION_EXIT);
		optionLayout.exitBitmap = TextFactory.drawTextWithShadow(buttonsBitmap, bitmapString);

		{
			bitmapString = GameUtils.getString(R.string.STR_BTN_OK);
			optionLayout.okBitmap = TextFactory.drawTextWithShadow(GameContext.buttonImages.blueButton, bitmapString);
		}

		optionLayout.checkboxOnBitmap = BitmapSlicer.loadScaled("checkbox_on", optionLayout.checkboxSize);
		optionLayout.checkboxOffBitmap = BitmapSlicer.loadScaled("checkbox_off", optionLayout.checkboxSize);

		{
			String s = GameUtils.getString(R.string.STR_BTN_SOUND);
			optionLayout.soundTextBitmap = BitmapSlicer.renderText(s, optionLayout.textSize, 0xff, 0xff, 0xff, 0, 0);
		}

		{
			String s = GameUtils.getString(R.string.STR_BTN_SHOW_NEXT_BALL);
			optionLayout.nextBallTextBitmap = BitmapSlicer.renderText(s, optionLayout.textSize, 0xff, 0xff, 0xff, 0, 0);
		}

		background = GameUtils.createSprite(this, GameContext.buttonImages.menuBackground);
		{
			bitmap = TextFactory.createTitleBitmap(GameUtils.getString(R.string.STR_TITLE_SCREEN_OPTION));
			title = GameUtils.createLabel(this, bitmap);
		}

		// STR_BTN_OPTION_NEW_GAME
		GameUtils.createButton(this, optionLayout.newGameBitmap, GameContext.screenWidth / 2,
				optionLayout.newGameY, 0);

		// STR_BTN_OPTION_LOAD_GAME
		GameUtils.createButton(this, optionLayout.loadGameBitmap, GameContext.screenWidth / 2,
				optionLayout.loadGameY, 1);

		// STR_BTN_OPTION_HIGH_SCORES
		GameUtils.createButton(this, optionLayout.highScoresBitmap, GameContext.screenWidth / 2,
				optionLayout.highScoresY, 2);

		// STR_BTN_OPTION_EXIT
		GameUtils.createButton(this, optionLayout.exitBitmap, GameContext.screenWidth / 2,
				optionLayout.exitY, 3);

		// Both toggles are created with the off image; the refresh calls at the end of setup set
		// the image that matches the current setting.
		soundToggle = GameUtils.createButton(this, optionLayout.checkboxOffBitmap, optionLayout.soundCheckboxX,
				optionLayout.soundY,
				4);

		this.nextBallToggle = GameUtils.createButton(this, optionLayout.checkboxOffBitmap,
				optionLayout.nextBallCheckboxX,
				optionLayout.nextBallY,
				5);

		this.soundLabel = Digit.create(optionLayout.soundTextBitmap, optionLayout.soundLabelX, optionLayout.soundY);

		this.nextBallLabel = Digit.create(optionLayout.nextBallTextBitmap, optionLayout.nextBallLabelX,
				optionLayout.nextBallY);

		// STR_BTN_OK 
		GameUtils.createButton(this, optionLayout.okBitmap, GameContext.screenWidth / 2,
				GameContext.screenMetrics.bottomY(),
				6);

		refreshSoundToggle();
		refreshNextBallToggle();

		refreshSoundToggle();
	}

	public final void refreshNextBallToggle()
	{
		if (GameContext.hintEnabled)
		{
			nextBallToggle.setImage(optionLayout.checkboxOnBitmap);
		}
		else
		{
			nextBallToggle.setImage(optionLayout.checkboxOffBitmap);
		}
	}

	public final void refreshSoundToggle()
	{
		if (GameContext.soundEnabled)
		{
			soundToggle.setImage(optionLayout.checkboxOnBitmap);
		}
		else
		{
			soundToggle.setImage(optionLayout.checkboxOffBitmap);
		}
	}

	public static void loadShowNextBallPref()
	{
		// A missing preference is first stored as 1, so the next-ball hint is on by default; any
		// stored value other than 1 turns it off.
		if (!GameUtils.hasPref("PREF_SHOW_NEXT"))
		{
			GameUtils.putInt("PREF_SHOW_NEXT", 1);
		}

		int showNext = GameUtils.getInt("PREF_SHOW_NEXT");
		final boolean showNextBall = showNext == 1;
		if (showNextBall)
		{
			GameContext.hintEnabled = true;
		}
		else
		{
			GameContext.hintEnabled = false;
		}
	}

	public static void setShowNextBall(boolean showBall)
	{
		// The flag is updated in memory and the preference is written as 1 or 0 and committed in
		// the same call.
		GameContext.hintEnabled = showBall;
		if (showBall)
		{
			GameUtils.putInt("PREF_SHOW_NEXT", 1);
		}
		else
		{
			GameUtils.putInt("PREF_SHOW_NEXT", 0);
		}
		GameUtils.editor.commit(); // commit changes
	}
}

/*
 * Serves as both a plane and map picker and an item shop, chosen by the constructor flag. The
 * constructor builds a fixed catalog, marks items as owned from a space-separated id string kept
 * in preferences, and then fills planeID and mapID. In picker mode those lists hold the owned
 * items, and in shop mode they hold the unowned ones. Each update polls touches unless the reward
 * dialog is visible, runs the map slide, and reloads the plane after presses, while render draws
 * previews, arrows and price tags. The selected ids and their indexes into the id lists must stay
 * in step.
 */
package com.evnetro.pixieplanes.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.evnetro.pixieplanes.Coins;
import com.evnetro.pixieplanes.Item;
import com.evnetro.pixieplanes.MainGame;
import com.evnetro.pixieplanes.RewardedVideoDialog;
import com.evnetro.pixieplanes.Settings;
import com.evnetro.pixieplanes.rascheja2D.Language;
import com.evnetro.pixieplanes.rascheja2D.UIBackground;
import com.evnetro.pixieplanes.rascheja2D.UIButton;
import com.evnetro.pixieplanes.rascheja2D.UIImage;
import com.evnetro.pixieplanes.rascheja2D.gdxUtilities;
import com.evnetro.pixieplanes.sprites.Plane;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

class SelectState extends State {

    private gdxUtilities r2d = new gdxUtilities();

    private Settings settings;

    // Background
    private UIBackground bg = new UIBackground("sky_afternoon.png");

    // Selection buttons
    private UIButton mapLeft = new UIButton("ui\\button_left.png");
    private UIButton mapRight = new UIButton("ui\\button_right.png");
    private UIButton planeLeft = new UIButton("ui\\buttonbig_left.png");
    private UIButton planeRight = new UIButton("ui\\buttonbig_right.png");

    /**
     * Each NotAvail button takes the position of its active counterpart and is drawn in its place
     * when the matching index is at the end of its list.
     */
    private UIButton mapLeftNotAvail = new UIButton("ui\\button_left_notavail.png");
    private UIButton mapRightNotAvail = new UIButton("ui\\button_right_notavail.png");
    private UIButton planeLeftNotAvail = new UIButton("ui\\buttonbig_left_notavail.png");
    private UIButton planeRightNotAvail = new UIButton("ui\\buttonbig_right_notavail.png");

    private Label mapText;
    /**
     * Read by drawMapText every frame; set by switchMap and loadNextMap, and overwritten with the
     * coming-soon phrase on every update once boughtEverything is set.
     */
    private String mapName = "";

    // Other items
    private UIImage coinIcon = new UIImage("ui\\coin.png");
    private Label coinsText;
    private UIButton coinBackground = new UIButton("ui\\shopcoinbg.png");

    private UIImage shopHeader = new UIImage("ui\\shop_header.png");
    private UIImage shoppingBagHeader = new UIImage("ui\\shopping_bag_white.png");

    // Buy item(s)
    private Label buyMapText;
    private Label buyPlaneText;
    private UIImage airportImg = new UIImage();
    private UIImage nextAirportImg = new UIImage("mapdata\\preview_level1.png"); // is displayed when sliding <--> map
    private UIButton exit = new UIButton("ui\\exit.png");
    private UIButton play = new UIButton("ui\\playbtn.png");

    private UIButton buyPlane = new UIButton("ui\\btnbuyitem_available.png");
    private UIButton buyMap = new UIButton("ui\\btnbuyitem_available.png");
    private Plane plane;

    /**
     * Holds an item id, not a position; selectedMapIndex is the position of this id in mapID, but
     * during a slide the id changes at once while the index changes only when the slide ends.
     */
    private int selectedMap;
    private int selectedMapIndex = 0;

    /**
     * Unlike the map, the plane id and selectedPlaneIndex change together on each arrow tap.
     */
    private int selectedPlane;
    private int selectedPlaneIndex = 0;

    /**
     * Both lists keep catalog order and are filled once by initArrays, so an item bought during a
     * shop session stays in its list until the screen is rebuilt.
     */
    private List<Integer> planeID = new ArrayList<>();
    private List<Integer> mapID = new ArrayList<>();

    private boolean isItemShop;
    private RewardedVideoDialog rewardVideoDialog = new RewardedVideoDialog();

    private Sound buttonTouch = r2d.loadSound("button_touch.mp3");

    /**
     * Set by any buy or arrow tap; update clears it after reloading and re-placing the plane.
     */
    private boolean pressedButton = false;
    /**
     * While either slide flag is set, update moves airportImg and handleInput ignores further map
     * arrow taps, so only one slide can run at a time.
     */
    private boolean pressedMapLeft = false;
    private boolean pressedMapRight = false;
    /**
     * Only set in shop mode when both id lists are empty; render then hides previews, plane and
     * arrows.
     */
    private boolean boughtEverything = false;

    private List<Item> item = new ArrayList<>();
    private String boughtItemData = "";

    /**
     * The setup calls run in a needed order: the lists must exist before reSelectShopItems reads
     * them, prices before the discount is applied, and ownership before checkSettingsSelectedItems
     * tests it.
     */
    SelectState(GameStateManager gsm, Settings s, boolean itemShop) {
        super(gsm);
        // The camera covers half the game width and height, and percentX, percentY and the touch
        // mapping in handleInput all work in this half-size space.
        camera.setToOrtho(false, MainGame.getWidth() / 2, MainGame.getHeight() / 2);

        this.isItemShop = itemShop;
        this.settings = s;

        // Get selected plane and map from settings
        if (!isItemShop) {
            selectedMap = s.getSelectedMap();
            selectedPlane = s.getSelectedPlane();
        } else { // isItemShop --> start with the default plane and map
            // These are only starting ids; reSelectShopItems replaces each with the first unowned
            // item of its list when that list is not empty.
            selectedMap = 400;
            selectedPlane = 105;
        }

        // Init items list with price etc.
        initItemsList();

        // Re-select first item from his category
        reSelectShopItems();

        // Check discount day
        checkDiscountDay();

        // If Settings selected item is not in possesion -> re-store default item
        checkSettingsSelectedItems();

        // Initializing plane
		plane = new Plane(selectedPlane);
		// Moves the plane down by the gap between its height and its first hitbox point, e.g.
		// height 40 and hitbox y 10 give y = 80 - 30 = 50.
		float y = 80 - (plane.getHeight() - plane.getHitboxData()[0].y);
        plane.setPosition(MainGame.getWidth() / 4 - plane.getTexture().getWidth() / 2, y);


        // Loads the preview and name for the chosen map; an id outside the five cases leaves both
        // unchanged.
        switchMap(selectedMap);

        // Load selected plane texture
        if (isItemShop) {
            plane.loadPlaneTexture(selectedPlane);
        }

        // Initializing selection buttons
        mapLeft.setPosition(percentX(27), percentY(65));
        mapRight.setPosition(percentX(65), percentY(65));

        // Centres the plane arrows vertically on the plane sprite.
        planeLeft.setPosition(percentX(20), plane.getPosition().y + (plane.getHeight() - planeLeft.getHeight()) / 2f);
        planeRight.setPosition(percentX(72), planeLeft.getY());

        mapLeftNotAvail.setPosition(mapLeft);
        mapRightNotAvail.setPosition(mapRight);

        planeLeftNotAvail.setPosition(planeLeft);
        planeRightNotAvail.setPosition(planeRight);

        buyMap.setPosition(percentX(50) - buyMap.getWidth() / 2, percentY(55));
        buyPlane.setPosition(buyMap.getX(), percentY(8));

        play.setPosition(MainGame.getWidth() / 4 - play.getWidth() / 2, 0);
        exit.setPosition(-60, MainGame.getHeight() / 2 - exit.getHeight());

        coinBackground.setPosition(MainGame.getWidth() / 2 - 135,
                MainGame.getHeight() / 2 - coinBackground.getHeight() + 5);
        coinIcon.setPosition(MainGame.getWidth() / 2 - 29 - 60, MainGame.getHeight() / 2 - 31);

        mapText = new Label("", MenuState.getFontCollection().getLabelStyle("font\\segoe_semibold.fnt"));
        mapText.setColor(0.27f,0.27f,0.27f,1.0f);
        mapText.setAlignment(Align.center);
        mapText.setFontScale(0.8f);

        coinsText = new Label("", MenuState.getFontCollection().getLabelStyle("font\\segoe_semibold.fnt"));
        coinsText.setColor(0.27f,0.27f,0.27f,1.0f);
        coinsText.setFontScale(0.5f);
        coinsText.setAlignment(Align.right);
        coinsText.setPosition(coinBackground.getX() + 127,
                              coinBackground.getY() + 27);

        buyMapText = new Label("", MenuState.getFontCollection().getLabelStyle("font\\segoe_semibold.fnt"));
        buyMapText.setColor(0.27f,0.27f,0.27f,1.0f);
        buyMapText.setFontScale(0.5f);
        buyMapText.setAlignment(Align.center);
        buyMapText.setPosition(buyMap.getX() + buyMap.getWidth() / 2, buyMap.getY() + buyMap.getHeight() / 2);

        buyPlaneText = new Label("", MenuState.getFontCollection().getLabelStyle("font\\segoe_semibold.fnt"));
        buyPlaneText.setColor(0.27f,0.27f,0.27f,1.0f);
        buyPlaneText.setFontScale(0.5f);
        buyPlaneText.setAlignment(Align.center);
        buyPlaneText.setPosition(buyPlane.getX() + buyPlane.getWidth() / 2, buyPlane.getY() + buyPlane.getHeight() / 2);


        shopHeader.setRectangle(0, MainGame.getHeight() / 2 - shopHeader.getImage().getHeight() + 4, MainGame.getWidth() / 2, shopHeader.getImage().getHeight());


        shoppingBagHeader.setRectangle(MainGame.getWidth() / 4 - 16, MainGame.getHeight() / 2 - 31, 26, 26);

    }

    /**
     * A map goes to mapID and anything else to planeID; in picker mode only owned items count, and
     * in shop mode only unowned ones.
     */
    private void initArrays() {
        for (int i = 0; i < item.size(); i++) {
            if (!isItemShop) {
                if (item.get(i).isBought()) {
                    if (item.get(i).isAMap()) {
                        mapID.add(item.get(i).getID());
                    } else {
                        planeID.add(item.get(i).getID());
                    }
                }
            } else {
                if (!item.get(i).isBought()) {
                    if (item.get(i).isAMap()) {
                        mapID.add(item.get(i).getID());
                    } else {
                        planeID.add(item.get(i).getID());
                    }
                }
            }
        }
        if (isItemShop) {
            if (mapID.size() == 0 && planeID.size() == 0) {
                boughtEverything = true;
            }
        }
    }

    /**
     * Linear search for each id; if an id is absent, its index keeps its previous value, which is
     * 0 at construction.
     */
    private void initSelectedIndex() {
        for (int i = 0; i < planeID.size(); i++) {
            if (selectedPlane == planeID.get(i)) {
                selectedPlaneIndex = i;
                break;
            }
        }
        for (int i = 0; i < mapID.size(); i++) {
            if (selectedMap == mapID.get(i)) {
                selectedMapIndex = i;
                break;
            }
        }
    }

	@Override
	protected void handleInput() {
        // Maps device pixels into camera space, flipping y because input y grows downward; e.g.
        // with a 1080-pixel screen and a 400-unit view, a touch at x 540 gives 200.
        float x = (Gdx.input.getX() / (float) Gdx.graphics.getWidth()) * (MainGame.getWidth() / 2);
        float y = MainGame.getHeight() / 2 - (Gdx.input.getY() / (float) Gdx.graphics.getHeight()) * (MainGame.getHeight() / 2);

		// Acting only on justTouched makes each tap fire one action, and the else-if chain lets at
		// most one of these buttons respond; the coin check below is separate.
		if (Gdx.input.justTouched()) {
		    // -- Play the game --
            if (play.touching(x, y) && !isItemShop) {
                // The choice is written to settings and saved before the state is replaced, so
                // PlayState reads the new plane and map.
                settings.selectPlane(selectedPlane);
                settings.selectMap(selectedMap);

                playTouchSound();

                settings.save();
                gsm.set(new PlayState(gsm, settings));
			}
			// -- Exit / Go back to main menu --
			else if (exit.touching(x, y)) {
				playTouchSound();
                if (isItemShop) {
                    // Leaving the shop stores ownership first and then the selection, which checks
                    // ownership through the in-memory items.
                    storeItems();
                    storeSelectedItems();
                }
                gsm.set(new MenuState(gsm, settings, 0, 0));
            }
			// -- Buy Plane --
			else if (buyPlane.touching(x, y) && isItemShop) {
				playTouchSound();
                pressedButton = true;
				if (isItemShop) {
                    buyItem(selectedPlane);
                }
			}
			// -- Buy Map --
			else if (buyMap.touching(x, y) && isItemShop) {
				playTouchSound();
                pressedButton = true;
				if (isItemShop) {
                    buyItem(selectedMap);
                }
			}
			// -- Map left --
			else if (mapLeft.touching(x, y)) {
                pressedButton = true;
				if (!pressedMapLeft && !pressedMapRight) {
					if (selectedMapIndex > 0) {
                        playTouchSound();
                        pressedMapLeft = true;
						// Only the id advances here; update decrements selectedMapIndex once the
						// slide finishes, and taps in the meantime are ignored.
						selectedMap = mapID.get(selectedMapIndex - 1);
						// Loads the incoming preview for the slide. loadNextMap also updates
						// mapName at once.
						nextAirportImg.setImage(loadNextMap(mapID.get(selectedMapIndex - 1)));
					}
				}
			}
			// -- Map right --
			else if (mapRight.touching(x, y)) {
                pressedButton = true;
				if (!pressedMapRight && !pressedMapLeft) {
					if (selectedMapIndex < mapID.size() - 1) {
                        playTouchSound();
                        pressedMapRight = true;
						selectedMap = mapID.get(selectedMapIndex + 1);
						nextAirportImg.setImage(loadNextMap(mapID.get(selectedMapIndex + 1)));
					}
				}
			}
			// -- Plane left --
			else if (planeLeft.touching(x, y)) {
				pressedButton = true;
                // Plane changes are immediate; there is no slide animation for planes.
                if (selectedPlaneIndex > 0) {
					playTouchSound();
                    selectedPlaneIndex--;
                    selectedPlane = planeID.get(selectedPlaneIndex);
					plane.loadPlaneTexture(selectedPlane);
                }
			}
			// -- Plane right --
			else if (planeRight.touching(x, y)) {
                pressedButton = true;
                if (selectedPlaneIndex < planeID.size() - 1) {
					playTouchSound();
                    selectedPlaneIndex++;
                    selectedPlane = planeID.get(selectedPlaneIndex);
					plane.loadPlaneTexture(selectedPlane);
                }
			}

			// -- Get free coins --
            if (isItemShop && coinBackground.touching(x, y)) {
				playTouchSound();
				rewardVideoDialog.setVisible(true);
			}
		}
        
	}

    /**
     * The selection is only changed to an item that is owned, so leaving the shop while an unowned
     * item is on screen keeps the earlier choice.
     */
    private void storeSelectedItems() {
	    // Checks if what's stored in selectedPlaneIndex/selectedMapIndex is actually bought
	    // and stores it as the selected item
        for (int i = 0; i < item.size(); i++) {
            // The size checks guard the get calls, which would throw on an empty list; each inner
            // if is only reached when its list has entries.
            if (planeID.size() > 0)
            if (item.get(i).getID() == planeID.get(selectedPlaneIndex) && item.get(i).isBought()) {
                settings.selectPlane(item.get(i).getID());
            }
            if (mapID.size() > 0)
            if (item.get(i).getID() == mapID.get(selectedMapIndex) && item.get(i).isBought()) {
                settings.selectMap(item.get(i).getID());
            }
        }
        settings.save();
    }

	// Every sunday, price factor = 0.8
    private void checkDiscountDay() {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);
        Calendar cal = Calendar.getInstance();
		String dayOfTheWeek = sdf.format(cal.getTime());

        // If it's sunday today
        if (dayOfTheWeek.equals("Sunday")) {
            for (Item i : item) {
                i.setPriceFactor(0.8f);
            }
        }
    }

    // If selected item(saved in settings) is not in possession
    // re-store default item (105(plane); 400(map))
    private void checkSettingsSelectedItems() {
        // In shop mode only the stored settings are reset here, and the screen's selectedPlane and
        // selectedMap keep the shop's ids.
        boolean planeBought = false;
        boolean mapBought = false;

        for (Item i : item) {
            if (i.getID() == settings.getSelectedPlane() && i.isBought()) {
                planeBought = true;
            }
        }
        if (!planeBought) {
            settings.selectPlane(105);
            if (!isItemShop) selectedPlane = 105;
        }

        for (Item i : item) {
            if (i.getID() == settings.getSelectedMap() && i.isBought()) {
                mapBought = true;
            }
        }
        if (!mapBought) {
            settings.selectMap(400);
            if (!isItemShop) selectedMap = 400;
        }
    }

    /**
     * Writes every owned id, space-separated, under key "i" in the "pref" preferences, e.g. "105
     * 400 101 "; flush persists it at once.
     */
    private void storeItems() {
        // There are several items that are needed to be stored WITHIN the game
        // i.e. every item that you own
        String data = getBoughtItemsList();
        // Store them in the phone
        Preferences prefs = Gdx.app.getPreferences("pref");
        prefs.putString("i", data);
        prefs.flush();
    }

    /**
     * The order of the addItem calls sets the arrow order, so planes cycle 105, 101, 120, 103, 104
     * and maps cycle 400, 430, 410.
     */
    private void initItemsList() {
        // Planes
        addItem(105, 50);
        addItem(101, 8000);
        addItem(120, 12000);
        addItem(103, 18000);
        addItem(104, 22000);
        // Maps
        addItem(400, 10, true);
        addItem(430, 6000, true);
        addItem(410, 15000, true);

        // Prüfe, welche Items bereits bekauft wurden
        boughtItemData = getSavedItemsString();
        // Loading saved ownership must come before initArrays, which splits items by isBought.
        extractBoughtItemsList();
        initArrays();
        initSelectedIndex();
    }

    /**
     * On an empty list get(0) throws, and the exception is swallowed, so the defaults 105 and 400
     * remain.
     */
    private void reSelectShopItems() {
        if (isItemShop) {
            try {
                selectedPlane = planeID.get(0);
            } catch (Exception ignored) {
            }
            try {
                selectedMap = mapID.get(0);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void update(float dt) {
		// While the reward dialog is visible, taps go to the dialog instead of the screen buttons.
		if (!rewardVideoDialog.isVisible()) {
            handleInput();
        }

        if (boughtEverything) {
            mapName = Language.getPhrase("new_items_coming_soon");
        }

        if (pressedButton) {
            pressedButton = false;
            // The plane is re-placed after each reload because a new texture can change its height
            // and hitbox, which the y formula uses.
            plane.loadPlaneTexture(selectedPlane);

            float y = 80 - (plane.getHeight() - plane.getHitboxData()[0].y);
            plane.setPosition(MainGame.getWidth() / 4 - plane.getTexture().getWidth() / 2, y);
        }

        if (pressedMapRight) {
            float halfWidth = MainGame.getWidth() / 2;
            // The step shrinks as the preview nears its target: with halfWidth 400 and x at 0 the
            // step is sqrt(401 * 2.5) ≈ 31.7, and 10 units away it is ≈ 5.2. The +1 keeps the step
            // at least about 1.58, so the target is always reached.
            float step = (float) Math.sqrt((Math.abs(airportImg.getX() - (-halfWidth)) + 1f) * 2.5f);
            airportImg.setPosition(airportImg.getX() - step, airportImg.getY());
            if (airportImg.getX() <= -halfWidth) {
                pressedMapRight = false;
                // The index only advances after the preview has fully left the view, and switchMap
                // then loads the new map into airportImg.
                selectedMapIndex++;
                switchMap(selectedMap);
            }
        } else if (pressedMapLeft) {
            float halfWidth = MainGame.getWidth() / 2;
            float step = (float) Math.sqrt((Math.abs(halfWidth - airportImg.getX()) + 1f) * 2.5f);
            airportImg.setPosition(airportImg.getX() + step, airportImg.getY());
            if (airportImg.getX() >= halfWidth) {
                pressedMapLeft = false;
                selectedMapIndex--;
                switchMap(selectedMap);
            }
        }

        bg.moveLeft();
		rewardVideoDialog.update();
    }

	// Switches map AFTER it slides out of the screen
    private void switchMap(int m) {
        switch (m) {
            case 400:
                airportImg.loadImage("mapdata\\preview_level1.png");
                mapName = Language.getPhrase("map_island");
                break;
            case 410:
                airportImg.loadImage("mapdata\\preview_level2.png");
                mapName = Language.getPhrase("map_forest");
                break;
            case 420:
                airportImg.loadImage("mapdata\\preview_level3.png");
                mapName = Language.getPhrase("map_ship");
                break;
            case 430:
                airportImg.loadImage("mapdata\\preview_level4.png");
                mapName = Language.getPhrase("map_city");
                break;
            case 440:
                airportImg.loadImage("mapdata\\preview_level5.png");
                mapName = Language.getPhrase("map_cliffs");
                break;
        }
    }

	// Takes the specified map and returns it for a smooth map-sliding-animation
	private Texture loadNextMap(int m) {
		Texture img = null;
		switch (m) {
			case 400:
				img = new Texture("mapdata\\preview_level1.png");
				mapName = Language.getPhrase("map_island");
				break;
			case 410:
				img = new Texture("mapdata\\preview_level2.png");
				mapName = Language.getPhrase("map_forest");
				break;
			case 420:
				img = new Texture("mapdata\\preview_level3.png");
				mapName = Language.getPhrase("map_ship");
				break;
			case 430:
				img = new Texture("mapdata\\preview_level4.png");
				mapName = Language.getPhrase("map_city");
				break;
			case 440:
				img = new Texture("mapdata\\preview_level5.png");
				mapName = Language.getPhrase("map_cliffs");
				break;
		}
		return img;
	}

    @Override
    public void render(SpriteBatch sb) {
        float halfWidth = MainGame.getWidth() / 2;
        SpriteBatch batch = r2d.startRender(sb, camera);

        r2d.draw(bg);

        if (!boughtEverything) {
            // The incoming preview is drawn one view-width to the right of the current one when
            // sliding right and to the left when sliding left, so both move as one strip.
            r2d.draw(airportImg, airportImg.getX(), 0, halfWidth, airportImg.getHeight());
            if (pressedMapRight) {
                r2d.draw(nextAirportImg, airportImg.getX() + halfWidth, 0, halfWidth, nextAirportImg.getHeight());
            } else if (pressedMapLeft) {
                r2d.draw(nextAirportImg, airportImg.getX() - halfWidth, 0, halfWidth, nextAirportImg.getHeight());
            }

            r2d.draw(plane.getWheelTexture(), plane.getPosition());
            r2d.draw(plane.getTexture(), plane.getPosition());

            // Map Right/Left
            if (selectedMapIndex > 0) {
                r2d.draw(mapLeft);
            } else {
                r2d.draw(mapLeftNotAvail);
            }
            if (selectedMapIndex < mapID.size() - 1) {
                r2d.draw(mapRight);
            } else {
                r2d.draw(mapRightNotAvail);
            }

            // Plane Right/Left
            if (selectedPlaneIndex > 0) {
                r2d.draw(planeLeft);
            } else {
                r2d.draw(planeLeftNotAvail);
            }
            if (selectedPlaneIndex < planeID.size() - 1) {
                r2d.draw(planeRight);
            } else {
                r2d.draw(planeRightNotAvail);
            }
        }

        if (isItemShop) {
            r2d.draw(shopHeader);
            r2d.draw(shoppingBagHeader);
        }

        r2d.draw(exit);

        drawMapText(batch);

		if (isItemShop) {
            r2d.draw(coinBackground);
            r2d.draw(coinIcon);
            // The balance text is refreshed every frame, so a purchase or reward shows up without
            // extra calls.
            coinsText.setText("" + Coins.getCoins());
            coinsText.draw(batch, 1);
            drawPriceTag(batch);
		} else {
            r2d.draw(play);
		}

        rewardVideoDialog.render(batch);
        r2d.endRender();
    }

    /**
     * The buy button and price show only while the selected item is unowned, so after a successful
     * purchase they vanish on the next frame.
     */
    private void drawPriceTag(SpriteBatch sb) {
        for (Item i : item) {
            if (i.getID() == selectedPlane) {
                if (!i.isBought()) {
                    r2d.draw(buyPlane);
                    buyPlaneText.setText("" + i.getPrice());
                    buyPlaneText.draw(sb, 1);
                }
            } else if (i.getID() == selectedMap) {
                if (!i.isBought()) {
                    r2d.draw(buyMap);
                    buyMapText.setText("" + i.getPrice());
                    buyMapText.draw(sb, 1);
                }
            }
        }
    }

    private void drawMapText(SpriteBatch sb) {
        mapText.setText(mapName);

        // With everything bought the arrows are hidden, so the text moves to 44 percent of the
        // height instead of being centred on the map arrows.
        float y = boughtEverything ? percentY(44) : mapLeft.getY() + mapLeft.getHeight() / 2;
        mapText.setPosition(MainGame.getWidth() / 4 - mapText.getWidth() / 2, y);
        mapText.draw(sb, 1);

    }

    private void playTouchSound() {
        if (settings.getSoundEnabled()) {
            buttonTouch.play();
        }
    }


    /**
     * The purchase goes through only when Coins.subtract reports success; the item is then marked
     * owned and saved to preferences at once. If no id matches, index stays 0 and the first
     * catalog item is the one checked.
     */
    private void buyItem(int itemID) {
        // Gimmes the Index in the item list
        int index = 0;
        if (isItemShop) {
            for (int i = 0; i < item.size(); i++) {
                if (item.get(i).getID() == itemID) {
                    index = i;
                    break;
                }
            }
            if (!item.get(index).isBought()) {
                if (Coins.subtract(item.get(index).getPrice())) {
                    item.get(index).setBought(true);
                    storeItems();
                }
            }
        }
    }

    /**
     * Plane entries pass no flag and map entries pass true; the varargs array is handed to Item as
     * it is.
     */
    private void addItem(int id, int price, boolean... isAMap) {
        item.add(new Item(id, price, isAMap));
    }

    private String getSavedItemsString() {
        Preferences prefs = Gdx.app.getPreferences("pref");
        // With nothing saved, the default string makes plane 105 and map 400 count as owned.
        String data = prefs.getString("i","105 400 ");
        prefs.flush();
        return data;
    }

    private String getBoughtItemsList() {
        // item list is savable
        String str = "";
        for (Item im : item) {
            if (im.isBought()) {
                // Each id is followed by a space, which matches the format of the default string
                // and the whitespace split in extractBoughtItemsList.
                str += im.getID() + " ";
            }
        }
        return str;
    }

    private void extractBoughtItemsList() {
        if (boughtItemData.length() != 0) {
            // Each token is parsed as an int and matched against the catalog; ids not found in the
            // catalog are ignored.
            String[] split = boughtItemData.split("\\s+");
            for (String aSplit : split) {
                for (Item im : item) {
                    if (im.getID() == Integer.parseInt(aSplit)) {
                        im.setBought(true);
                    }
                }
            }
        }
    }

    private float percentX(float percentage) {
        // Offsets by the left edge of the view, e.g. a 800-wide game with the camera at x 200
        // gives cX = 0 and percentX(50) = 200.
        float cX = camera.position.x - MainGame.getWidth() / 4;
        return (percentage / 100) * (MainGame.getWidth() / 2) + cX;
    }

    private float percentY(float percentage) {
        float cY = camera.position.y - MainGame.getHeight() / 4;
        return (percentage / 100) * (MainGame.getHeight() / 2) + cY;
    }

	@Override
	public void dispose() {
        // Releases the textures and sound this state loads; the label styles come from MenuState's
        // font collection and are not released here.
        bg.dispose();
        airportImg.dispose();
        nextAirportImg.dispose();
        buttonTouch.dispose();
        mapRightNotAvail.dispose();
        mapLeftNotAvail.dispose();
        planeLeftNotAvail.dispose();
        planeRightNotAvail.dispose();
        planeLeft.dispose();
        planeRight.dispose();
        mapLeft.dispose();
        mapRight.dispose();
        buyPlane.dispose();
        coinIcon.dispose();
        buyMap.dispose();
        exit.dispose();
        play.dispose();
        coinBackground.dispose();
        shopHeader.dispose();
        shoppingBagHeader.dispose();
        plane.dispose();
        rewardVideoDialog.dispose();
    }
}

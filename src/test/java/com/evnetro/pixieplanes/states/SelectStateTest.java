/*
 * Tests SelectState as a picker of owned items and as a shop. own stores an owned-items string and
 * a coin count in "pref" and builds a new Coins, which the tests rely on to pick up that count.
 * open puts a SelectState in the chosen mode on a menu's manager, and price reads an item's price
 * from the private item list. onDay fixes the day the shop sees, so the prices and the Sunday
 * discount can be checked.
 */
package com.evnetro.pixieplanes.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.evnetro.pixieplanes.AdHandler;
import com.evnetro.pixieplanes.Coins;
import com.evnetro.pixieplanes.GdxTest;
import com.evnetro.pixieplanes.Item;
import com.evnetro.pixieplanes.MainGame;
import com.evnetro.pixieplanes.RewardedVideoDialog;
import com.evnetro.pixieplanes.rascheja2D.Language;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class SelectStateTest extends GdxTest {
    private static final int THURSDAY = 17, SUNDAY = 20;

    private static Preferences prefs() {
        return Gdx.app.getPreferences("pref");
    }

    /**
     * Items are space-separated IDs with a trailing space, the same form the shop writes back, for
     * example "105 101 400 ".
     */
    private static void own(String items, int coins) {
        prefs().putString("i", items).putInteger("coins", coins).flush();
        new Coins();
    }

    private static GameStateManager open(boolean shop) {
        GameStateManager gsm = menu();
        gsm.set(new SelectState(gsm, settings(), shop));
        return gsm;
    }

    /**
     * A missing ID fails the test with an AssertionError naming the ID, rather than returning a
     * price.
     */
    private static int price(SelectState state, int id) {
        List<Item> items = field(state, "item");
        for (Item item : items) if (item.getID() == id) return item.getPrice();
        throw new AssertionError("no item " + id);
    }

    @Test
    public void pickerShowsOwnedItemsAndPlaySavesTheChoice() {
        own("105 400 430 120 ", 0);
        GameStateManager gsm = open(false);
        SelectState picker = top(gsm);
        // The owned string is split into planes and maps, keeping its order: 105 and 120 are
        // planes, 400 and 430 maps.
        assertEquals(Arrays.asList(105, 120), field(picker, "planeID"));
        assertEquals(Arrays.asList(400, 430), field(picker, "mapID"));

        tap(gsm, picker, "mapRight");
        assertTrue(field(picker, "pressedMapRight"));
        // Steps one frame at a time, at most 300, while the arrow's move is still running, so the
        // index is read after it finishes.
        for (int i = 0; i < 300 && (boolean) field(picker, "pressedMapRight"); i++) frames(gsm, 1);
        assertEquals(1, (int) field(picker, "selectedMapIndex"));
        // At the end of the list the arrow does nothing.
        tap(gsm, picker, "mapRight");
        assertFalse(field(picker, "pressedMapRight"));

        // With only two owned planes, two right taps end on 120.
        tap(gsm, picker, "planeRight");
        tap(gsm, picker, "planeRight");
        assertEquals(120, (int) field(picker, "selectedPlane"));
        tap(gsm, picker, "play");
        assertEquals(PlayState.class, top(gsm).getClass());
        // sP and sM are the stored plane and map choices that play saves.
        assertEquals(120, prefs().getInteger("sP"));
        assertEquals(430, prefs().getInteger("sM"));
    }

    @Test
    public void shopBuysWithEnoughCoinsOnlyAndExitKeepsThePurchase() {
        onDay(THURSDAY, () -> {
            // On Thursday plane 101 costs 8000, so 8100 coins leave 100 after buying it.
            own("105 400 ", 8100);
            GameStateManager gsm = open(true);
            SelectState shop = top(gsm);
            // The shop offers only what is not owned, in this order.
            assertEquals(Arrays.asList(101, 120, 103, 104), field(shop, "planeID"));
            assertEquals(Arrays.asList(430, 410), field(shop, "mapID"));
            frames(gsm, 1);

            // The bought ID is stored after the owned plane and before the maps.
            tap(gsm, shop, "buyPlane");
            assertEquals(100, Coins.getCoins());
            assertEquals("105 101 400 ", prefs().getString("i"));
            // Map 430 costs 6000 at full price, since 4800 is its 20% Sunday price, so 100 coins
            // buy nothing and the string stays the same.
            tap(gsm, shop, "buyMap");
            assertEquals(100, Coins.getCoins());
            assertEquals("105 101 400 ", prefs().getString("i"));

            // Leaving the shop selects the plane just bought, keeps map 400 and keeps the spent
            // balance stored.
            tap(gsm, shop, "exit");
            assertEquals(MenuState.class, top(gsm).getClass());
            assertEquals(101, settings().getSelectedPlane());
            assertEquals(400, settings().getSelectedMap());
            assertEquals(100, prefs().getInteger("coins"));
        });
    }

    @Test
    public void leavingTheShopAfterBrowsingFreesEveryTextureItLoaded() {
        own("105 400 ", 0);
        GameStateManager gsm = menu();
        int onMenu = Texture.getNumManagedTextures();
        gsm.set(new SelectState(gsm, settings(), true));
        SelectState shop = top(gsm);
        // The shop's list is 101, 120, 103, 104, so two right taps from 101 land on 103, loading
        // plane textures on the way.
        tap(gsm, shop, "planeRight");
        tap(gsm, shop, "planeRight");
        assertEquals(103, (int) field(shop, "selectedPlane"));
        tap(gsm, shop, "exit");
        assertEquals(MenuState.class, top(gsm).getClass());
        assertEquals(onMenu, Texture.getNumManagedTextures());
    }

    @Test
    public void sundayPricesAreTwentyPercentOff() {
        onDay(THURSDAY, () -> assertEquals(8000, price(top(open(true)), 101)));
        onDay(SUNDAY, () -> {
            SelectState shop = top(open(true));
            // 6400 is 80% of the 8000 Thursday price of plane 101.
            assertEquals(6400, price(shop, 101));
            assertEquals(4800, price(shop, 430));
        });
    }

    @Test
    public void shopWithEverythingBoughtSaysNewItemsAreComing() {
        // Every plane and map ID used by these tests is owned, so the shop has nothing to offer
        // and shows the coming-soon phrase in the mapName field.
        own("105 101 120 103 104 400 430 410 ", 0);
        GameStateManager gsm = open(true);
        frames(gsm, 1);
        assertTrue(field(top(gsm), "boughtEverything"));
        assertEquals(Language.getPhrase("new_items_coming_soon"), field(top(gsm), "mapName"));
    }

    @Test
    public void coinBoxOffersAVideoThatTheAdHandlerPlays() {
        AdHandler ads = mock(AdHandler.class);
        // As with the share handler, constructing MainGame is what routes the dialog's yes to the
        // mock ads.
        new MainGame(ads);
        GameStateManager gsm = open(true);
        SelectState shop = top(gsm);
        RewardedVideoDialog dialog = field(shop, "rewardVideoDialog");

        tap(gsm, shop, "coinBackground");
        assertTrue(dialog.isVisible());
        frames(gsm, 1);
        tap(gsm, dialog, "yes");
        verify(ads).showRewardedVideo(true);
        // After 120 frames following yes, the dialog must have closed by itself.
        frames(gsm, 120);
        assertFalse(dialog.isVisible());

        // Reopening the offer and answering no closes it at once.
        tap(gsm, shop, "coinBackground");
        tap(gsm, dialog, "no");
        assertFalse(dialog.isVisible());
    }

    @Test
    public void aTapOutsideClosesTheVideoOffer() throws InterruptedException {
        GameStateManager gsm = open(true);
        SelectState shop = top(gsm);
        RewardedVideoDialog dialog = field(shop, "rewardVideoDialog");
        tap(gsm, shop, "coinBackground");
        // A real 150 ms pause separates the opening tap from the outside one, since frames alone
        // pass no wall-clock time.
        Thread.sleep(150);
        // Point (1, 1) is a corner of the screen, away from the dialog.
        touch(1, 1);
        gsm.update(1 / 60f);
        release();
        assertFalse(dialog.isVisible());
    }
}

package com.evnetro.pixieplanes;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evnetro.pixieplanes.rascheja2D.UIButton;
import com.evnetro.pixieplanes.states.GameStateManager;
import com.evnetro.pixieplanes.states.MenuState;

import org.junit.Before;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Runs the game's own classes on libGDX's headless backend: OpenGL, the screen (1141 x 642
 * pixels), input and the net are mocks, files come from the class path and preferences go to
 * user.home, which the build points at target/. Every test starts with empty preferences.
 */
public abstract class GdxTest {
    public static final int SCREEN_WIDTH = MainGame.WIDTH_DESKTOP;
    public static final int SCREEN_HEIGHT = MainGame.HEIGHT_DESKTOP;

    protected static SpriteBatch batch;
    private static int fingerX, fingerY;
    private static boolean touching;

    @Before
    public void startHeadlessGdx() {
        if (Gdx.app == null) {
            Locale.setDefault(Locale.US);
            new HeadlessApplication(new ApplicationAdapter() {});
            GL20 gl = mock(GL20.class, withSettings().stubOnly());
            when(gl.glCreateShader(anyInt())).thenReturn(1);
            when(gl.glCreateProgram()).thenReturn(1);
            // With a handle, dispose frees a texture, so Texture.getNumManagedTextures() counts held ones.
            when(gl.glGenTexture()).thenReturn(1);
            doAnswer(invocation -> {
                int pname = invocation.getArgument(1);
                ((IntBuffer) invocation.getArgument(2)).put(0,
                        pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            }).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
            doAnswer(invocation -> {
                int pname = invocation.getArgument(1);
                ((IntBuffer) invocation.getArgument(2)).put(0, pname == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            }).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
            Gdx.gl = Gdx.gl20 = gl;
            Graphics graphics = mock(Graphics.class, withSettings().stubOnly());
            when(graphics.getWidth()).thenReturn(SCREEN_WIDTH);
            when(graphics.getHeight()).thenReturn(SCREEN_HEIGHT);
            when(graphics.getDeltaTime()).thenReturn(1 / 60f);
            Gdx.graphics = graphics;
            Input input = mock(Input.class, withSettings().stubOnly());
            when(input.getX()).thenAnswer(invocation -> fingerX);
            when(input.getY()).thenAnswer(invocation -> fingerY);
            when(input.isTouched()).thenAnswer(invocation -> touching);
            when(input.justTouched()).thenAnswer(invocation -> touching);
            Gdx.input = input;
            Gdx.net = mock(Net.class);
            batch = new SpriteBatch();
            new InitLanguage();
        }
        release();
        Mockito.reset(Gdx.net);
        Gdx.app.getPreferences("pref").clear();
        Gdx.app.getPreferences("pref").flush();
        new Coins();
    }

    /** Settings as the game loads them from the preferences. */
    public static Settings settings() {
        return new Settings();
    }

    /** A game state manager holding the main menu, as MainGame.create leaves it. */
    public static GameStateManager menu() {
        GameStateManager gsm = new GameStateManager();
        gsm.push(new MenuState(gsm, new Settings()));
        return gsm;
    }

    /** The screen on top, the one the player sees. */
    public static <T> T top(GameStateManager gsm) {
        java.util.Stack<T> states = field(gsm, "states");
        return states.peek();
    }

    /** Runs frames of the game loop: update, then render. */
    public static void frames(GameStateManager gsm, int count) {
        for (int i = 0; i < count; i++) {
            gsm.update(1 / 60f);
            gsm.render(batch);
        }
    }

    /** Runs the code with the device calendar on the given day; 2026-12-20 is a Sunday. */
    public static void onDay(int dayOfMonth, Runnable code) {
        Calendar day = new GregorianCalendar(2026, Calendar.DECEMBER, dayOfMonth, 12, 0);
        try (MockedStatic<Calendar> calendar = Mockito.mockStatic(Calendar.class, Mockito.CALLS_REAL_METHODS)) {
            calendar.when(Calendar::getInstance).thenAnswer(invocation -> day.clone());
            code.run();
        }
    }

    /** Puts the finger on a point of the screen, in pixels from its top-left corner. */
    public static void touchScreen(int x, int y) {
        fingerX = x;
        fingerY = y;
        touching = true;
    }

    /** Puts the finger on a point of the half-size camera space the states draw in. */
    public static void touch(float x, float y) {
        touchScreen((int) (x / (MainGame.getWidth() / 2) * SCREEN_WIDTH),
                (int) ((MainGame.getHeight() / 2 - y) / (MainGame.getHeight() / 2) * SCREEN_HEIGHT));
    }

    public static void release() {
        touching = false;
    }

    /** Taps the middle of a UIButton field of the given object for one update. */
    public static void tap(GameStateManager gsm, Object owner, String button) {
        UIButton target = field(owner, button);
        touch(target.getXCenter(), target.getYCenter());
        gsm.update(1 / 60f);
        release();
    }

    /** Reads a private field, for looking at what a screen shows. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Class<?> type = owner.getClass();
            while (true) {
                try {
                    Field f = type.getDeclaredField(name);
                    f.setAccessible(true);
                    return (T) f.get(owner);
                } catch (NoSuchFieldException e) {
                    type = type.getSuperclass();
                    if (type == null) throw e;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void setField(Object owner, String name, Object value) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

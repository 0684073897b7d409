/*
 * Models one player plane. loadPlaneTexture reads one model's textures, sound, hit-box points,
 * light positions and flight constants from a numeric plane code, and the constructors then size
 * the sprite and derive the gear animation speed from the wheel distance. Each update turns
 * altitude into vertical speed and nose angle, moves the position, sinks a damaged plane, steps
 * the landing-gear animation and sets light visibility from the wall clock. up, down and hitBird
 * change altitude and damage between updates, while the retract and hide calls only switch the
 * gear state that update then animates. Getters hand out the live vectors, so callers that modify
 * them move the plane or its lights.
 */
package com.evnetro.pixieplanes.sprites;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.evnetro.pixieplanes.Settings;
import com.evnetro.pixieplanes.rascheja2D.MusicLoop;
import com.evnetro.pixieplanes.rascheja2D.gdxUtilities;

/**
 * --------------------------------------------------------------------------------------------
 * Plane.java handles all the important variables like the plane's position, height,
 * altitude, angle, velocity, climb speed and others. It deals with the plane's sound,
 * lights, landing gear and control behaviour.
 * --------------------------------------------------------------------------------------------
 */


public class Plane {
    private Vector2 velocity;
    private Texture planeIMG, wheelsIMG;
    private Sprite plane;

    private boolean touchingGround = false;

    /**
     * Grows by 0.2 × climbSpeed per bird hit; update sinks an airborne plane by this much each
     * tick, and up and down scale their steps by it.
     */
    private float damageVelocity = 0;
    /**
     * Altitude works as a pitch control rather than a height: update moves the plane by altitude /
     * 30 vertically and sets angle to altitude / 2, so the starting -8 sinks it about 0.27 per
     * update with the nose at -4.
     */
    private float altitude = -8, angle = 0;
    private Vector2 position = new Vector2(0, 0);
    private Vector2 wheelPosition = new Vector2(0, 0);

    private Vector2 greenLightPosition = new Vector2();
    private Vector2 redLightTopPosition = new Vector2();
    private Vector2 redLightBottomPosition = new Vector2();
    private Vector2 strobeLightFrontPosition = new Vector2();
    private Vector2 strobeLightBackPosition = new Vector2();
    private Vector2 landingLightPosition = new Vector2();

    private String planeSFX;
    private MusicLoop sfx_fly;
    private Sound landingGearHydraulic;

    /**
     * Hit-box corners in sprite pixels as stored by setHitBox; unlike the light positions they are
     * not flipped against the sprite height.
     */
    private Vector2[] hitboxData;

    /**
     * wheelDistance is the current gear extension, animated by update between 0 and
     * wheelDistanceDefault.
     */
    private float wheelDistance, wheelDistanceDefault;
    /**
     * Largest absolute angle that update has produced so far.
     */
    private float highestAngle = 0;
    private float angleAtLanding = 0;
    private float initPlaneSpeed = 90;
    private float planeSpeed = initPlaneSpeed, climbSpeed = 0.15f, brakingSpeed = 0.25f, retractionSpeed = 0.1f;
    /**
     * retractLandingGear and hideLandingGear set landingGearRetracting and landingGearHiding as
     * opposite pairs; a fixed-gear plane leaves both false, so update never animates its wheels.
     */
    private boolean landingGearRetracting = false, landingGearHiding = true, gearFullyRetracted = false, gearRetractable = true;
    private boolean redLightVisible = false;
    private boolean strobeFrontVisible = false;
    private boolean strobeBackVisible = false;
    private int numberBirdsHit = 0;


    public Plane(float x, float y, int selectedPlane) {
        position = new Vector2(x, y);
        wheelPosition = new Vector2(x, y);
        velocity = new Vector2(0, 0);

        // loadPlaneTexture must run first because the retraction speed and the sprite both depend
        // on what it sets. Dividing the wheel distance by 140 makes full gear travel take about
        // 140 updates for any model: 15 gives about 0.107 per update, and a wheel distance of 0
        // gives 0.
        loadPlaneTexture(selectedPlane);

        // Landing gear animation speed depends on the wheel distance
        setRetractionSpeed(wheelDistanceDefault / 140.0f);

        landingGearHydraulic = new gdxUtilities().loadSound("planes\\gear_hydraulic.ogg");
        // setTexture already built a sprite; this replaces it and sizes it to the texture's pixel
        // dimensions, which getWidth and getHeight then report.
        plane = new Sprite(planeIMG);
        plane.setSize(planeIMG.getWidth(), planeIMG.getHeight());

        sfx_fly = new MusicLoop(planeSFX, 4.50f);
        if (Settings.getSound())
            sfx_fly.play();
    }

    /**
     * Same setup but without a position argument and without the engine loop, so sfx_fly stays
     * null for planes built this way.
     */
    public Plane(int selectedPlane) {
        position = new Vector2(0, 0);
        wheelPosition = new Vector2(0, 0);
        velocity = new Vector2(0, 0);

        loadPlaneTexture(selectedPlane);

        // Landing gear animation speed depends on the wheel distance
        setRetractionSpeed(wheelDistanceDefault / 140.0f);

        landingGearHydraulic = new gdxUtilities().loadSound("planes\\gear_hydraulic.ogg");
        plane = new Sprite(planeIMG);
        plane.setSize(planeIMG.getWidth(), planeIMG.getHeight());
    }

    /**
     * Each case sets one model's textures, sound path, hit box, light positions and speeds; a code
     * with no case sets none of them. An exception while loading is printed to the error stream,
     * and the flipping below still runs on whatever was set.
     */
    public void loadPlaneTexture(int selectedPlane) {
        try {
            switch (selectedPlane) {
                case 100:
                    // This model has fixed gear: not retractable, no extension animation and zero
                    // wheel distance, with the plane image reused as its wheel texture.
                    gearRetractable = false;
                    landingGearHiding = false;
                    wheelDistanceDefault = 0;
                    setTexture("planes\\plane1.png");
                    setPlaneSFX("planes\\plane1_sfx.ogg");
                    setWheelTexture("planes\\plane1.png");
                    setHitBox(68, 70, 87, 70, 105, 57);
                    setGreenLightPosition(73, 45);
                    setRedLightTopPosition(49, 50);
                    setRedLightBottomPosition(81, 63);
                    setStrobeLightFrontPosition(71, 45);
                    setStrobeLightBackPosition(9, 51);
                    setLandingLightPosition(81, 59);
                    setPlaneSpeed(90);
                    setClimbSpeed(0.25f);
                    setBrakingSpeed(0.24f);
                    break;

                case 105:
                    wheelDistanceDefault = 6;
                    setTexture("planes\\plane3.png");
                    setPlaneSFX("planes\\plane3_sfx.ogg");
                    setWheelTexture("planes\\plane3wheels.png");
                    setHitBox(61, 71, 106, 71, 116, 64);
                    setGreenLightPosition(52, 70);
                    setRedLightTopPosition(64, 54);
                    setRedLightBottomPosition(64, 64);
                    setStrobeLightFrontPosition(51, 70);
                    setStrobeLightBackPosition(8, 62);
                    setLandingLightPosition(74, 61);
                    setPlaneSpeed(125);
                    setClimbSpeed(0.22f);
                    setBrakingSpeed(0.20f);
                    break;

                case 101:
                    wheelDistanceDefault = 15;
                    setTexture("planes\\plane4.png");
                    setPlaneSFX("planes\\plane4_sfx.ogg");
                    setWheelTexture("planes\\plane4wheels.png");
                    setHitBox(91, 113, 147, 113, 174, 97);
                    setGreenLightPosition(81, 110);
                    setRedLightTopPosition(105, 80);
                    setRedLightBottomPosition(105, 102);
                    setStrobeLightFrontPosition(79, 110);
                    setStrobeLightBackPosition(7, 91);
                    setLandingLightPosition(141, 96);
                    setPlaneSpeed(120);
                    setClimbSpeed(0.20f);
                    setBrakingSpeed(0.18f);
                    break;

                case 103:
                    wheelDistanceDefault = 10;
                    setTexture("planes\\plane6.png");
                    setPlaneSFX("planes\\plane6_sfx.ogg");
                    setWheelTexture("planes\\plane6wheels.png");
                    setHitBox(108, 131, 182, 131, 209, 114);
                    setGreenLightPosition(91, 133);
                    setRedLightTopPosition(129, 96);
                    setRedLightBottomPosition(129, 119);
                    setStrobeLightFrontPosition(87, 133);
                    setStrobeLightBackPosition(11, 109);
                    setLandingLightPosition(150, 108);
                    setPlaneSpeed(115);
                    setClimbSpeed(0.16f);
                    setBrakingSpeed(0.14f);
                    break;

                case 104:
                    wheelDistanceDefault = 10;
                    setTexture("planes\\plane7.png");
                    setPlaneSFX("planes\\plane7_sfx.ogg");
                    setWheelTexture("planes\\plane7wheels.png");
                    setHitBox(126, 147, 220, 147, 246, 132);
                    setGreenLightPosition(115, 151);
                    setRedLightTopPosition(136, 109);
                    setRedLightBottomPosition(106, 136);
                    setStrobeLightFrontPosition(113, 150);
                    setStrobeLightBackPosition(19, 126);
                    setLandingLightPosition(191, 123);
                    setPlaneSpeed(115);
                    setClimbSpeed(0.12f);
                    setBrakingSpeed(0.09f);
                    break;

                case 120:
                    wheelDistanceDefault = 7;
                    setTexture("planes\\plane9.png");
                    setPlaneSFX("planes\\plane9_sfx.ogg");
                    setWheelTexture("planes\\plane9wheels.png");
                    setHitBox(61, 75, 75, 75, 113, 63);
                    setGreenLightPosition(52, 71);
                    setRedLightTopPosition(14, 38);
                    setRedLightBottomPosition(62, 68);
                    setStrobeLightFrontPosition(50, 68);
                    setStrobeLightBackPosition(12, 56);
                    setLandingLightPosition(80, 63);
                    setPlaneSpeed(160);
                    setClimbSpeed(0.65f);
                    setBrakingSpeed(0.48f);
                    break;
            }
        } catch (Exception e) {
            System.err.println("--- ERROR @ Plane: Plane Texture couldn't be loaded.");
            System.err.println(e.toString());
        }

        // Light positions are given from the top edge; flip them to bottom-up coordinates
        greenLightPosition.set(transformLightPosition(greenLightPosition));
        redLightTopPosition.set(transformLightPosition(redLightTopPosition));
        redLightBottomPosition.set(transformLightPosition(redLightBottomPosition));
        strobeLightFrontPosition.set(transformLightPosition(strobeLightFrontPosition));
        strobeLightBackPosition.set(transformLightPosition(strobeLightBackPosition));
        landingLightPosition.set(transformLightPosition(landingLightPosition));

        // The gear starts fully extended.
        wheelDistance = wheelDistanceDefault;

        // Fixed gear reports as fully retracted, so landingGearFullyRetracted is true for it from
        // the start.
        if (!gearRetractable)
            gearFullyRetracted = true;
    }

    /**
     * Uses the current sprite height, so it needs setTexture to have run; with a sprite 80 px
     * tall, (73, 45) becomes (73, 35).
     */
    private Vector2 transformLightPosition(Vector2 v) {
        return new Vector2(v.x, getHeight() - v.y);
    }

    /**
     * Reads the values as x, y pairs: six values give three points, and an odd last value is
     * dropped.
     */
    private void setHitBox(int... values) {
        int len = values.length;
        int points = len /2;
        hitboxData = new Vector2[points];
        for (int i = 0; i < points; i++) {
            hitboxData[i] = new Vector2(values[i*2], values[i*2+1]);
        }
    }

    public Vector2[] getHitboxData() {
        return hitboxData;
    }

    /**
     * Rotates by the plane's current angle only.
     */
    public Vector2[] getHitBoxDataAngled() {
        return getHitBoxDataAngled(0);
    }

    /**
     * Rotates every hit-box point about the sprite centre by -(angle + ang) degrees. For a 100×60
     * sprite with angle 90 and ang 0, point (60, 30) has offset (10, 0), radius 10 and pointAngle
     * 0, so currAng becomes 90 + 0 - 90 - 90 = -90 and the point maps to (50, 20).
     */
    private Vector2[] getHitBoxDataAngled(float ang) {
        Vector2[] vec = new Vector2[hitboxData.length];

        for (int i = 0; i < hitboxData.length; i++) {
            float x1 = hitboxData[i].x - getWidth() / 2.0f;
            float y1 = hitboxData[i].y - (getHeight() / 2.0f);

            // A point exactly at the centre gives radius = 0, so the divisions below yield NaN.
            // (int) of NaN is 0, so such a point comes back as the centre.
            float radius = (float) Math.sqrt(Math.abs(x1 * x1) + Math.abs(y1 * y1));

            float pointAngleRad = (float) Math.acos(x1 / radius);

            float pointAngle = RADtoDEG(pointAngleRad);

            float currAng = 0;

            // acos gives the point's angle above the centre and its negative below it; the 90 is
            // taken off again below.
            if (y1 >= 0)
                currAng = 90 + pointAngle;
            else
                currAng = 90 - pointAngle;

            // Taken together the steps leave pointAngle - (angle + ang) above the centre and
            // -pointAngle - (angle + ang) below it, which is the point's own direction turned
            // clockwise by the plane angle.
            currAng += invert(angle + ang);
            currAng -= 90;

            // Formula to get x and y coordinates on a trigonometric circle:
            // x1 = r * cos(phi), y1 = r * sin(phi)
            int newX = (int) (Math.cos(DEGtoRAD(currAng)) * radius) + (int) (getWidth() / 2.0f);
            // The offset and the half size are cast to int separately, each truncating toward
            // zero, so each coordinate is a whole number that can differ from the exact rotation
            // by up to about a pixel.
            int newY = (int) (Math.sin(DEGtoRAD(currAng)) * radius) + (int) (getHeight() / 2.0f);

            vec[i] = new Vector2(newX, newY);
        }

        return vec;
    }

    /**
     * With climbSpeed 0.25 each bird adds 0.05, so two hits make update sink the plane 0.1 per
     * tick and turn the up and down steps into 0.225 and 0.275. Past a damageVelocity of 1 the
     * factor in up turns negative.
     */
    void hitBird() {
        numberBirdsHit++;
        damageVelocity += 0.2 * climbSpeed;
    }

    public float getWidth() {
        return plane.getWidth();
    }

    public float getHeight() {
        return plane.getHeight();
    }

    private float invert(float a) {
        return (-1.0f * a);
    }

    private float RADtoDEG(double r) {
        return (float) (180.0 * r / Math.PI);
    }

    private float DEGtoRAD(double d) {
        return (float) (d * (Math.PI / 180.0));
    }

    public void setPlaneVolume(float f) {
        sfx_fly.setVolume(f);
    }

    public float getInitPlaneSpeed() {
        return initPlaneSpeed;
    }

    float getWheelDistanceDefault() {
        return wheelDistanceDefault;
    }


    /**
     * Meant to run once per frame with the frame time; horizontal movement scales with dt, but the
     * vertical step altitude / 30 does not. Example: planeSpeed 90, dt 1/60 and altitude 15 move
     * the plane by (1.5, 0.5).
     */
    public void update(float dt) {
        velocity.set(planeSpeed, 0);
        velocity.scl(dt);
        velocity.y = (altitude) / 30;
        position.add(velocity);

        // If the plane is on the grund, the altitude automatically gets set to 0.
        if (touchingGround)
            altitude = 0;

        // Damage sinks only an airborne plane and stops once altitude is at or below -90, though
        // the last step can pass that value.
        if (damageVelocity > 0 && !isTouchingGround())
            if (altitude > -90)
                altitude -= damageVelocity;


        // Any angle set through setAngle is overwritten here on each update.
        angle = altitude / 2;
        if (Math.abs(angle) > highestAngle)
            highestAngle = Math.abs(angle);

        sfx_fly.update();

        // Handle landing gear animation.
        if (landingGearRetracting) {  // If the landing gear retracts, get UP, get UP
            // Full travel takes wheelDistanceDefault / retractionSpeed updates, about 140 with the
            // speed the constructor sets.
            wheelDistance -= retractionSpeed;
            if (wheelDistance < 0) {
                wheelDistance = 0;
                gearFullyRetracted = true;
            }
        } else if (landingGearHiding) {  // Otherwise get the landing gear back out.
            wheelDistance += retractionSpeed;
            // Cleared on every extending update, even once the wheels are fully out.
            gearFullyRetracted = false;
            if (wheelDistance >= wheelDistanceDefault)
                wheelDistance = wheelDistanceDefault;
        }

        // Handle red lights (visible for the first 50 ms of every second)
        long t = System.currentTimeMillis();
        // Driven by wall-clock time rather than dt, so the blink rate does not depend on the frame
        // rate.
        redLightVisible = (t%1000 <= 50);

        // Handle strobes (blinking: two quick right after each other)
        int strobeFirstFlash = 400;
        int strobeSecondFlash = 600;
        // The first window, 400 to 460 ms of each second, lights both strobes.
        if(t%1000 >= strobeFirstFlash && t%1000 <= (strobeFirstFlash+60)){
            strobeFrontVisible = true;
            strobeBackVisible = true;
        } else if (t%1000 >= strobeSecondFlash && t%1000 <= (strobeSecondFlash+60)){
            // The second window, 600 to 660 ms, sets only the front strobe; strobeBackVisible
            // keeps its previous value, which is false if any update fell between 461 and 599 ms.
            strobeFrontVisible = true;
        } else {
            strobeFrontVisible = false;
            strobeBackVisible = false;
        }

    }

    /**
     * The limit is checked before the step, so altitude can end slightly below -90; damage makes
     * each step larger.
     */
    public void down() {
        if (!touchingGround)
            if (altitude > -90)
                altitude -= climbSpeed * (1 + damageVelocity);
    }

    /**
     * The limit is checked before the step, so altitude can end slightly above 90; damage makes
     * each step smaller.
     */
    public void up() {
        if (!touchingGround)
            if (altitude < 90)
                altitude += climbSpeed * (1 - damageVelocity);
    }

    /**
     * Neither this nor subtractAltitude clamps to the ±90 range that up and down keep.
     */
    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public float getAltitude() {
        return altitude;
    }

    /**
     * Shifts only position, not wheelPosition, and ignores touchingGround.
     */
    public void lowerPosition() {
        position.y -= 0.2f;
    }

    public void setAngle(float f) {
        angle = f;
    }

    public float getAngle() {
        return angle;
    }

    /**
     * Moves both position and wheelPosition to (x, y); they stay separate vectors.
     */
    public void setPosition(float x, float y) {
        position.set(x, y);
        wheelPosition.set(x, y);
    }

    /**
     * Returns the live vector that update adds velocity to, so changes made by the caller move the
     * plane.
     */
    public Vector2 getPosition() {
        return position;
    }

    public Vector2 getCenterPosition() {
        return new Vector2(plane.getX() + (plane.getWidth() / 2), plane.getY() + (plane.getHeight() / 2));
    }

    public Vector2 getWheelPosition() {
        return wheelPosition;
    }

    /**
     * Fixed-gear planes ignore this call. The hydraulic sound plays only when the gear was not
     * already retracting, so repeated calls stay silent.
     */
    public void retractLandingGear() {
        if (gearRetractable) {
            if (!landingGearRetracting)
                if (Settings.getSound())
                    landingGearHydraulic.play(0.75f);
            landingGearRetracting = true;
            landingGearHiding = false;
        }
    }

    /**
     * Switches the animation to extend the wheels toward wheelDistanceDefault. The sound plays
     * only on a change of state, and since the gear starts in this state, a first call before any
     * retract is silent.
     */
    public void hideLandingGear() {
        if (gearRetractable) {
            if (!landingGearHiding)
                if (Settings.getSound())
                    landingGearHydraulic.play(0.75f);
            landingGearHiding = true;
            landingGearRetracting = false;
        }
    }

    public boolean landingGearFullyRetracted() {
        return (gearFullyRetracted);
    }

    public float getWheelDistance() {
        return wheelDistance;
    }

    /**
     * Holds the last step update added to the position, not a per-second speed; each update
     * overwrites it.
     */
    public Vector2 getVelocity() {
        return velocity;
    }

    // PLANE TEXTURE HANDLING ----------
    private void setTexture(String path) {
        // The previous texture is disposed so that reloading a model does not keep the old one.
        if (planeIMG != null) planeIMG.dispose();
        planeIMG = new Texture(path);
        plane = new Sprite(planeIMG);
    }

    public Texture getTexture() {
        return plane.getTexture();
    }

    private void setWheelTexture(String path) {
        if (wheelsIMG != null) wheelsIMG.dispose();
        wheelsIMG = new Texture(path);
    }

    public Texture getWheelTexture() {
        return wheelsIMG;
    }
    // ---------------------------------

    public float getPlaneSpeed() {
        return planeSpeed;
    }

    /**
     * Negative values become 0, and the value is also stored as initPlaneSpeed, the reference
     * speed that subtractPlaneSpeed leaves untouched.
     */
    public void setPlaneSpeed(float p) {
        if (p < 0) p = 0;
        planeSpeed = p;
        initPlaneSpeed = p;
    }

    private void setPlaneSFX(String plSFX) {
        planeSFX = plSFX;
    }

    private void setClimbSpeed(float f) {
        climbSpeed = f;
    }

    private void setBrakingSpeed(float f) {
        brakingSpeed = f;
    }

    private void setRetractionSpeed(float f) {
        retractionSpeed = f;
    }

    public void subtractAltitude(float f) {
        altitude -= f;
    }

    /**
     * Only stored and returned here; no code in this class applies it.
     */
    public float getBrakingSpeed() {
        return brakingSpeed;
    }

    public void stopPlaneSound() {
        sfx_fly.stop();
    }

    public int getNumberBirdsHit() {
        return numberBirdsHit;
    }

    public float getAngleAtLanding() {
        return angleAtLanding;
    }

    public void setAngleAtLanding(float angleAtLanding) {
        this.angleAtLanding = angleAtLanding;
    }

    public float getHighestAngle() {
        return highestAngle;
    }

    /**
     * Lowers only the current speed and floors it at 0, while initPlaneSpeed keeps the model's
     * value.
     */
    public void subtractPlaneSpeed(float ds) {
        planeSpeed -= ds;
        if (planeSpeed < 0) planeSpeed = 0;
    }

    private void setGreenLightPosition(float x, float y){
        greenLightPosition.set(x, y);
    }

    public Vector2 getGreenLightPosition(){
        return greenLightPosition;
    }

    private void setRedLightTopPosition(float x, float y){
        redLightTopPosition.set(x, y);
    }

    public Vector2 getRedLightTopPosition(){
        return redLightTopPosition;
    }

    private void setRedLightBottomPosition(float x, float y){
        redLightBottomPosition.set(x, y);
    }

    public Vector2 getRedLightBottomPosition(){
        return redLightBottomPosition;
    }

    /**
     * While true, update zeroes altitude and skips damage sinking, and up and down do nothing.
     */
    public void setTouchingGround(boolean touchingGround) {
        this.touchingGround = touchingGround;
    }

    public boolean isTouchingGround() {
        return touchingGround;
    }

    public boolean getRedLightsVisible(){
        return redLightVisible;
    }

    private void setStrobeLightFrontPosition(float x, float y){
        strobeLightFrontPosition.set(x, y);
    }

    public Vector2 getStrobeLightFrontPosition(){
        return strobeLightFrontPosition;
    }

    private void setStrobeLightBackPosition(float x, float y){
        strobeLightBackPosition.set(x, y);
    }

    public Vector2 getStrobeLightBackPosition(){
        return strobeLightBackPosition;
    }

    public boolean getStrobeFrontVisible(){
        return strobeFrontVisible;
    }

    public boolean getStrobeBackVisible(){
        return strobeBackVisible;
    }

    private void setLandingLightPosition(float x, float y){
        landingLightPosition.set(x, y);
    }

    public Vector2 getLandingLightPosition(){
        return landingLightPosition;
    }

    public void stopGearSound(){
        landingGearHydraulic.stop();
    }

    public void dispose() {
        // sfx_fly is null for a plane built with the constructor that takes only a model code.
        if (sfx_fly != null) {
            sfx_fly.stop();
            sfx_fly.dispose();
        }
        plane.getTexture().dispose();
        planeIMG.dispose();
        wheelsIMG.dispose();
        landingGearHydraulic.dispose();
    }
}

package com.evnetro.pixieplanes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

/*
 * This is just a quick-and-dirty hard-coded way to get the Terrain's hitboxes
 */
public class TerrainHitBox {
			
	private Pixmap airfield;
	
	private final static boolean SAFETY_SWITCH = true;
	
	/**
	 * Development helper. Constructing it prints the terrain's top edge for each column of the
	 * texture and then ends the process, so it never returns.
	 */
	public TerrainHitBox(Texture img) {
		
		sendWarning();
		initAirfield( img );
		
		printArrayBounds(getBoundsDirectly(airfield), img.getWidth());
		
		closeApp();
	}
	
	private void closeApp() {
		System.out.println("--- TerrainHitBox has been used. Closing app...\n");
		System.exit(0);
	}
	
	//Read-out the airfield and convert it to a workable pixmap
	private void initAirfield( Texture img ) {
		if (!img.getTextureData().isPrepared())
			img.getTextureData().prepare();
		// consumePixmap() needs prepared texture data, and preparing is done only once.
		airfield = img.getTextureData().consumePixmap();
	}
	
	//Runtime warning
	private void sendWarning() {
		System.out.println("--- WARNING: TerrainHitBox is being used. USE IT ONLY IN DEV-MODE!");
	}
	
	//Returns an array of ints
	//This array follows a single basic idea:
	//It is as long as the image is wide
	//A single field is a single pixel inside the array at the respective position x
	//This returns the topmost y-pixel that is non-transparent (alpha > 0)
	private static int[] getBoundsDirectly(Pixmap image) {
		int width = image.getWidth();
		int height = image.getHeight();
		int[] res = new int[width];
		
		for (int x=0; x<width; x++) {
			boolean found = false;
			
			//Search for the upper bound of the terrain
			for (int y=0; y<height; y++) {
				// y counts from the pixmap's top row, so the first pixel with alpha above zero is
				// the column's top edge. A column whose first opaque pixel is row 37 yields 37; a
				// fully transparent column yields the image height.
				Color clr = new Color(image.getPixel(x, y));
				
				if (clr.a > 0f) {
					res[x]=y;
					found = true;
					break;
				}
			}
			
			//Nothing found? then set it to no hit point!
			//That means that the image height is returned.
			if (!found)
				res[x] = height;
		}

		return res;
	}

	//Prints the bounds to the console
	private void printArrayBounds( int[] input, int width ) {
		System.out.println("\n--- PRINTING ARRAY BOUNDS OF AIRPORT: ---");
		// Relies on width not exceeding input.length.
		for (int i=0; i<width; i++)
			System.out.print(input[i]+" ");
		System.out.print("\n          --- END OF ARRAY. ---\n");
	}
}

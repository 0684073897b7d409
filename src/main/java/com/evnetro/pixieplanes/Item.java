package com.evnetro.pixieplanes;

/**
 * A purchasable entry with a price and an ID. Maps are flagged separately.
 */
public class Item {

    private int price = -1;
    private int itemID = 0;
    private boolean bought = false;
    private boolean isAMap = false;

    /**
     * isMap is optional. Only its first value is used, and leaving it out makes the item not a
     * map.
     */
    public Item(int id, int pr, boolean... isMap) {
        set(id, pr, isMap);
    }

    private void set(int id, int pr, boolean... isMap) {
        price = pr;
        itemID = id;
        bought = false;
        // The item with ID 105 always starts as bought.
        if(id == 105) {
            bought = true;
        }
        if(isMap.length > 0) {
            isAMap = isMap[0];
        }

        if(itemID == -1) {
            System.err.println("WARN: Item.itemID is invalid (-1) !!!");
        }
        // Out-of-range prices only print a warning to stderr. The item is still created.
        if(price <= 0) {
            System.err.println("WARN: Item.price is too low !!! ID: "+id);
        }
        if(price >= 90000) {
            System.err.println("WARN: Item.price is exceeding price limit!!!");
        }
    }

    public boolean isAMap() {
        return isAMap;
    }

    public boolean isBought() {
        return bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    /**
     * Only factors in (0, 1] apply. The int result truncates and calls compound: 333 at 0.8 gives
     * 266, then 212.
     */
    public void setPriceFactor(float f) {
        if(f <= 1 && f > 0) {
            price *= f;
        }
    }

    public int getPrice() {
        return price;
    }

    public int getID() {
        return itemID;
    }
}

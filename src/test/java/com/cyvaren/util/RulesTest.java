/*
 * Checks small helper rules directly under Robolectric, without the server. Each test feeds fixed
 * input to one helper and asserts the exact result, including the null or empty outcomes for bad
 * or missing input.
 */
package com.cyvaren.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.cyvaren.bean.FavoriteBean;
import com.cyvaren.bean.SearchShopBean;
import com.cyvaren.bean.ShopServiceBean;
import com.cyvaren.dialog2.RegexUtils;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

/** The plain rules the app's jobs rest on: JSON envelope parsing, md5 of passwords, phone check, de-duplicated lists, bitmaps. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Gson target for the array test. Its count field arrives as the string 2 and is read as the
     * int 2.
     */
    public static class Item {
        String name;
        int count;
    }

    @Test
    public void jsonEnvelopeIsAnObjectOrNull() {
        // status arrives as a string but reads as the int 200. A top-level array, or text that is
        // not JSON, gives null instead of an object.
        assertEquals(200, JsonUtils.parseJsonObject("{\"status\":\"200\"}").get("status").getAsInt());
        assertNull(JsonUtils.parseJsonObject("[1,2]"));
        assertNull(JsonUtils.parseJsonObject("<html>"));
        List<Item> items = JsonUtils.fromJsonArray(Item.class,
                new JsonParser().parse("[{\"name\":\"a\",\"count\":\"2\"},{\"name\":\"b\"}]").getAsJsonArray());
        assertEquals(2, items.size());
        assertEquals(2, items.get(0).count);
        assertEquals("b", items.get(1).name);
        // A count that is not a number makes fromJson return null instead of a partly filled Item.
        assertNull(JsonUtils.fromJson("{\"count\":\"x\"}", Item.class));
    }

    @Test
    public void md5IsLowercaseHex() {
        // Both digests are 32 lowercase hex digits, and the empty string is included.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", AppUtils.md5("123456"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", AppUtils.md5(""));
    }

    @Test
    public void phoneNumbersAreChecked() {
        // Accepted are 11 digits starting 13, or a leading 0 followed by 12 digits. Rejected are a
        // 12 prefix, ten digits and null.
        assertTrue(RegexUtils.isPhoneNumber("13812345678"));
        assertTrue(RegexUtils.isPhoneNumber("018912345678"));
        assertFalse(RegexUtils.isPhoneNumber("12812345678"));
        assertFalse(RegexUtils.isPhoneNumber("1381234567"));
        assertFalse(RegexUtils.isPhoneNumber(null));
        // findFirstMatch returns the first match in the text, 42, not the later 7.
        assertEquals("42", RegexUtils.findFirstMatch("\\d+", "code 42 and 7"));
    }

    @Test
    public void uniqueListDropsRepeats() {
        UniqueList<String> list = new UniqueList<String>();
        // add returns false for a repeat. The final list shows that add at index 0 of an element
        // already present leaves the list as it was.
        assertTrue(list.add("a"));
        assertFalse(list.add("a"));
        list.add(0, "a");
        // addAll returns true when any element is new and adds each new element once. So a, b, c
        // adds b and c; b, c adds nothing and returns false; c, d, d adds a single d.
        assertTrue(list.addAll(new ArrayList<String>(Arrays.asList("a", "b", "c"))));
        assertFalse(list.addAll(Arrays.asList("b", "c")));
        assertTrue(list.addAll(Arrays.asList("c", "d", "d")));
        assertEquals(Arrays.asList("a", "b", "c", "d"), list);
    }

    @Test
    public void beansThatAreEqualHashAlike() throws Exception {
        // Hashes follow the id (favoriteId or sid) and ignore title. ServiceBean hashes by the
        // name it is built with.
        assertEquals(new FavoriteBean(new JSONObject("{\"favoriteId\":3}")).hashCode(),
                new FavoriteBean(new JSONObject("{\"favoriteId\":3,\"title\":\"店\"}")).hashCode());
        assertEquals(new SearchShopBean(new JSONObject("{\"sid\":101}")).hashCode(),
                new SearchShopBean(new JSONObject("{\"sid\":101,\"title\":\"店\"}")).hashCode());
        assertEquals(new ShopServiceBean.ServiceBean("洗车").hashCode(), new ShopServiceBean.ServiceBean("洗车").hashCode());
    }

    @Test
    public void bitmapsShrinkIntoTheirBoundsAndAnUnreadableFileGivesNone() {
        // A 700 by 700 bitmap into an 800 by 600 bound: the height is the tighter limit at
        // 600/700, which scales both sides to 600, so the square stays square.
        Bitmap shrunk = BitmapUtils.shrinkToArea(Bitmap.createBitmap(700, 700, Bitmap.Config.ARGB_8888), 800, 600);
        assertEquals("600x600", shrunk.getWidth() + "x" + shrunk.getHeight());
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as a device: no picture from a missing file
        // A missing file decodes to null.
        assertNull(BitmapUtils.decodeSampledBitmap("/no/such/picture.png", 100, 100));
    }

    @Test
    public void queryParamsAreRead() {
        // Each name is read from the query after the question mark, and a name that is absent
        // gives null.
        assertEquals("5", AppUtils.getQueryParam("x.php?tid=5&uid=7", "tid"));
        assertEquals("7", AppUtils.getQueryParam("x.php?tid=5&uid=7", "uid"));
        assertNull(AppUtils.getQueryParam("x.php?tid=5", "uid"));
        // joinWithComma puts commas only between elements, so an empty array gives an empty
        // string.
        assertEquals("1,2,3", AppUtils.joinWithComma(new Integer[] {1, 2, 3}));
        assertEquals("", AppUtils.joinWithComma(new Integer[0]));
    }
}

/*
 * Round-trips a gift. It builds the gift from JSON, serializes it as a custom attachment and
 * parses the text back, expecting the same type, name, price and starlight. An envelope whose
 * inner JSON is empty parses to null.
 */
package com.netease.nim.uikit.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomAttachParserTest {

    @Test
    public void aSentGiftParsesBackAndABrokenEnvelopeGivesNothing() throws Exception {
        JSONObject gift = new JSONObject().put("text", "rose").put("image", "https://img.example/rose.png")
                .put("price", 10).put("exp", 2).put("starlight", 3);
        String sent = CustomAttachment.ofGift(new GiftImpl(gift)).toJson(true);

        // The parser's result is cast to the custom attachment type to read the gift.
        CustomAttachment received = (CustomAttachment) new CustomAttachParser().parse(sent);
        assertEquals(CustomAttachment.MSG_TYPE_GIFT, received.getMsgType());
        assertEquals("rose", received.getGift().getText());
        assertEquals(10, received.getGift().getPrice());
        assertEquals(3, received.getGift().getStarlight());

        assertNull(new CustomAttachParser().parse("{\"json\":\"{}\"}"));
    }
}

package com.jalrorex.ui.custom;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EmojiUtilsTest {

    /** Code points above 0xFFFF become a surrogate pair, others one char; joining keeps array order. */
    @Test
    public void codePointsBecomeText() {
        assertEquals("\uD83D\uDE0A", EmojiUtils.toEmojiString(0x1f60a));
        assertEquals("\u263A", EmojiUtils.toEmojiString(0x263a));
        assertEquals("\uD83C\uDF82\uD83C\uDF81", EmojiUtils.joinEmojis(new Integer[] {0x1f382, 0x1f381}));
        assertEquals("", EmojiUtils.joinEmojis(EmojiUtils.emptyArray()));
    }

    /** The lists join their groups in call order, keeping duplicates; createMessages gives 44 with birthdays from 33. */
    @Test
    public void listsAreBuiltInGroupOrder() {
        assertEquals(41, EmojiUtils.greetingEmojis.size());
        assertEquals(0x1f4a0, (int) EmojiUtils.greetingEmojis.get(0));
        assertEquals(0x1f307, (int) EmojiUtils.greetingEmojis.get(40));
        assertEquals(15, EmojiUtils.generalEmojis.size());
        assertEquals(0x1f44b, (int) EmojiUtils.generalEmojis.get(0));
        assertEquals(24, EmojiUtils.happyEmojis.size());
        assertEquals(0x263a, (int) EmojiUtils.happyEmojis.get(23));
        assertEquals(23, EmojiUtils.loveEmojis.size());
        assertEquals(0x1f498, (int) EmojiUtils.loveEmojis.get(22));
        java.util.ArrayList<MessageItem> messages = EmojiUtils.createMessages();
        assertEquals(44, messages.size());
        assertEquals("Happy Birthday..", messages.get(33).text);
    }
}

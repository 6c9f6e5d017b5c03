/*
 * Holds the emoji data and string helpers that the adapters share. Fixed arrays of Unicode code
 * points are merged by builder methods into four public static lists when the class loads, and
 * createMessages pairs small code-point arrays with canned texts. toEmojiString and joinEmojis
 * turn code points into Java strings through Character.toChars, and the adapters call them to
 * display every entry. Static initializers run in textual order, so each list is built only from
 * arrays declared above it. isKitKatOrLater is a separate check of the platform version.
 */
package com.jalrorex.ui.custom;

import android.os.Build;

import java.util.ArrayList;

public class EmojiUtils
{
	/**
	 * Twelve code points, read by createLoveList, where they make up the love list's heart
	 * entries.
	 */
	private static Integer[] heartEmojis = { 
		0x1f49a , 0x1f49c , 0x1f49d , 0x1f49e , 0x1f49f , 0x1f492 , 0x1f493 , 0x1f495 , 
		0x1f496 , 0x1f497 , 0x2665 , 0x2764
	};
	
	private static Integer[] waveEmojis = {
		0x1f44b , 0x1f64b
	};
	
	private static Integer[] crescentMoonEmojis = {
		0x1f319
	};
	 
	private static Integer[] starryNightEmojis = {
		0x1f303
	};
	
	private static Integer[] nightEmojis = {
		0x1f319 , 0x1f303
	};
	
	private static Integer[] flowerEmojis = {
		0x1f337 , 0x1f339
	};
	
	private static Integer[] foodEmojis = {
		0x1f35a , 0x1f35b , 0x1f35c , 0x1f35d , 0x1f35f , 0x1f37a , 0x1f37b , 0x1f354 ,
	    0x1f355 , 0x1f357 , 0x1f366 , 0x1f367 , 0x1f368 , 0x1f370 , 0x1f372 , 0x1f374 ,
	    0x1f377 , 0x1f378 , 0x1f379
	};
	
	private static Integer[] clapEmojis = {
		0x1f44f
	};
	
	private static Integer[] likeEmojis = {
		0x1f44d
	};
	
	private static Integer[] laughEmojis = {
		0x1f600 , 0x1f601 , 0x1f602
	};
	
	private static Integer[] grinEmojis = {
		0x1f60b , 0x1f61c , 0x1f61d , 0x1f604 , 0x1f606 , 0x1f607 , 0x1f609
	};
	
	private static Integer[] coolEmojis = {
		0x1f60e
	};
	
	/**
	 * Shared by three builders (greeting, happy and love), so its six entries appear in each of
	 * those lists.
	 */
	private static Integer[] smileEmojis = {
		0x1f60a , 0x1f438 , 0x1f603 , 0x1f604 ,
		0x1f606 , 0x263a
	};
	
	private static Integer[] starEmojis = {
		0x1f30c, 0x1f31f, 0x1f320 
	};
	
	/**
	 * Fifteen entries, the largest share of the 41-entry greeting list.
	 */
	private static Integer[] morningEmojis = {
		0x1f33e , 0x1f33f , 0x1f38b , 0x1f308 , 0x1f375 , 0x1f413 , 0x1f414 , 0x1f424 ,
		0x1f425 , 0x1f426 , 0x1f555 , 0x23f0 , 0x26c4 , 0x26c5 , 0x2615
	};
	
	private static Integer[] prayerEmojis = {
		0x1f64c , 0x1f64f , 0x1f646
	};
	
	private static Integer[] sunEmojis = {
		0x1f31e , 0x2600
	};
	
	private static Integer[] clockEmojis = {
		0x1f55b , 0x1f306 , 0x1f309
	};
	
	private static Integer[] goodNightEmojis = {
		0x1f31b , 0x1f31c , 0x1f61a , 0x1f633 , 0x1f634
	};
	
	private static Integer[] brokenHeartEmojis = {
		0x1f494
	};
	
	private static Integer[] snackEmojis = {
		0x1f36c , 0x1f36d , 0x1f361 , 0x1f362
	};
	
	private static Integer[] musicEmojis = {
		0x1f3b5 , 0x1f3b6 , 0x1f3b7 , 0x1f3b8 , 0x1f3b9 , 0x1f3ba ,
	    0x1f3bb , 0x1f3bc 
	};
	
	private static Integer[] travelEmojis = {
		0x1f3a1 , 0x1f3a2 , 0x1f3b1 , 0x1f3b3 , 0x1f3c2 , 0x1f3c3 ,
	    0x1f3c4 , 0x1f3ca , 0x1f452 , 0x1f453 , 0x26bd , 0x26f5 ,
	    0x2708
	};
	
	private static Integer[] celebrationEmojis2 = {
		0x1f380 , 0x1f381 , 0x1f388 , 0x1f389 , 0x1f490
		
	} ;
	
	/**
	 * Twelve entries, added first to the happy list, so happyEmojis indices 0 to 11 come from
	 * here.
	 */
	private static Integer[] partyEmojis = {
			0x1f4a3 , 0x1f4a5 , 0x1f38a , 0x1f382 , 0x1f386 , 0x1f387 ,
			0x1f457 , 0x2728 , 0x2733 , 0x2734 , 0x2744 , 0x2747
	};
	
	/**
	 * Added first to the greeting list, so it fills indices 0 to 6.
	 */
	private static Integer[] blossomEmojis = {
		0x1f4a0 , 0x1f33a , 0x1f33b , 0x1f33c , 0x1f338 , 0x1f340 , 0x1f341
	};
	
	private static Integer[] sunriseEmojis = {
		0x1f304 , 0x1f305 , 0x1f307
	};
	
	private static Integer[] kissEmojis = {
		0x1f48f , 0x1f491 , 0x1f498
	};
	
	/**
	 * Character.toChars returns one char for a code point up to 0xFFFF and a surrogate pair above
	 * it, so 0x263a gives a 1-char string and 0x1f60a a 2-char one; a value outside the valid code
	 * point range makes it throw IllegalArgumentException.
	 */
	private static String codePointToString( int codePoint ) 
	{
	  return new String( Character.toChars( codePoint ) ) ;
	}

	/**
	 * Unboxes emoji, so a null argument throws NullPointerException before any conversion.
	 */
	public static String toEmojiString( Integer emoji )
	{
		return codePointToString ( emoji ) ;
	}

	/**
	 * Concatenates the strings for all code points in array order; an empty array gives "", and
	 * {0x1f494, 0x1f494} gives a 4-char string made of two surrogate pairs. Each += copies the
	 * string built so far, so the cost grows quadratically with the length of the array.
	 */
	public static String joinEmojis( Integer[] emojis )
	{
		String composedString = "";

		for ( int i = 0 ; i < emojis.length ; i++ )
		{
			composedString += toEmojiString( emojis[ i ] ) ;
		}

		return composedString ;
	}
	
	// the source arrays above must be initialised before these lists are built
	public static ArrayList<Integer> greetingEmojis = createGreetingList() ;
	/**
	 * Fifteen entries: wave 2, good night 5, clock 3, crescent moon 1, starry night 1, star 3.
	 */
	public static ArrayList<Integer> generalEmojis = createGeneralList() ;
	/**
	 * Twenty-four entries: party 12, celebration 5, clap 1, smile 6.
	 */
	public static ArrayList<Integer> happyEmojis = createHappyList() ;
	/**
	 * Twenty-three entries: flower 2, heart 12, smile 6, kiss 3. All four lists are public, static
	 * and mutable, so a change made by any caller is seen by every other caller.
	 */
	public static ArrayList<Integer> loveEmojis = createLoveList() ;

	/**
	 * Appends in array order without checking for duplicates, so a code point listed in two source
	 * arrays appears twice in the list.
	 */
	private static void addAllEmojis( Integer[] emojis , ArrayList<Integer> list )
	{
		for ( int i = 0 ; i < emojis.length ; i++ )
		{
			list.add( emojis[ i ] ) ;
		}
	}
	
	public static Integer[] emptyArray()
	{
		// Returns a new zero-length array on each call, so callers never share the instance.
		return new Integer[0] ;
	}
	
	/**
	 * The order is blossom, cool, smile, morning, prayer, wave, flower, sun, sunrise, giving
	 * 7+1+6+15+3+2+2+2+3 = 41 entries.
	 */
	private static ArrayList<Integer> createGreetingList()
	{
		// Each call creates a new list; the method is private and is called only from the static
		// initializer of greetingEmojis.
		ArrayList<Integer> emojiList = new ArrayList<Integer>() ;
		
		addAllEmojis( blossomEmojis , emojiList ) ;
		addAllEmojis( coolEmojis , emojiList ) ;
		addAllEmojis( smileEmojis , emojiList ) ;
		addAllEmojis( morningEmojis , emojiList ) ;
		addAllEmojis( prayerEmojis , emojiList ) ;
		addAllEmojis( waveEmojis , emojiList ) ;
		addAllEmojis( flowerEmojis , emojiList ) ;
		addAllEmojis( sunEmojis , emojiList ) ;
		addAllEmojis( sunriseEmojis , emojiList ) ;
		
		return emojiList ;
	}
	
	private static ArrayList<Integer> createGeneralList()
	{
		ArrayList<Integer> emojiList = new ArrayList<Integer>() ;
		
		addAllEmojis( waveEmojis , emojiList ) ;
		addAllEmojis( goodNightEmojis , emojiList ) ;
		addAllEmojis( clockEmojis , emojiList ) ;
		addAllEmojis( crescentMoonEmojis , emojiList ) ;
		addAllEmojis( starryNightEmojis , emojiList ) ;
		addAllEmojis( starEmojis , emojiList ) ;
		
		return emojiList ;
	}
	
	private static ArrayList<Integer> createHappyList()
	{
		ArrayList<Integer> emojiList = new ArrayList<Integer>() ;
		
		addAllEmojis( partyEmojis , emojiList ) ;
		addAllEmojis( celebrationEmojis2 , emojiList ) ;
		addAllEmojis( clapEmojis , emojiList ) ;
		addAllEmojis( smileEmojis , emojiList ) ;
		
		return emojiList ;
	}
	
	private static ArrayList<Integer> createLoveList()
	{
		ArrayList<Integer> emojiList = new ArrayList<Integer>() ;
		
		addAllEmojis( flowerEmojis , emojiList ) ;
		addAllEmojis( heartEmojis , emojiList ) ;
		addAllEmojis( smileEmojis , emojiList ) ;
		addAllEmojis( kissEmojis , emojiList ) ;
		
		return emojiList ;
	}
	
	public static ArrayList<MessageItem> createMessages()
	{
		// Builds a new list of 44 MessageItems on every call. This order is the position order
		// that MessageAdapter displays and that its click handler looks up, so inserting or moving
		// an entry changes which message a position stands for.
		ArrayList<MessageItem> messages = new ArrayList<MessageItem>() ;
		
		// MessageItem keeps these arrays by reference and several back more than one message
		// (brokenHeartMessage1 backs three), so changing one item's emojiCodes in place changes
		// every message that shares the array.
		Integer[] brokenHeartMessage1 = {
				0x1f494 , 0x1f494
		};
		
		Integer[] coolFaces = {
				0x1f60e
		};
		
		Integer[] smileyFaces = {
				0x1f60a
		};
		
		Integer[] frogFaces = {
				0x1f438
		};
		
		Integer[] grinFaces = {
				0x1f603
		};
		
		Integer[] grinSmileFaces = {
				0x1f604
		};
		
		Integer[] smileyFaces2 = {
				0x263a
		};
		
		Integer[] sunriseFaces = {
				0x1f305
		};
		
		Integer[] goodMorningSun = {
				0x1f31e 
		};
		
		Integer[] clockCityMessage = {
				0x1f55b ,
				0x1f306
		};
		
		Integer[] goodNightMessage = {
				0x1f309 ,
				0x1f31b 
		};
		
		Integer[] goodNightMessage1 = {
				0x1f31c , 
				0x1f61a 
		} ;
		
		Integer[] sleepyFaces = {
				0x1f633 , 
				0x1f634 
		} ;
		
		Integer[] shyFace = {
				0x1f633
		};
		
		Integer[] kissFace = {
				0x1f48f
		};
		
		Integer[] loveHeart = {
				0x1f491
		};
		
		Integer[] arrowHeart = {
				0x1f498
		};
		
		Integer[] ribbonHeart = {
				0x1f49d
		};
		
		Integer[] decoratedHeart = {
				0x1f49f
		};
		
		Integer[] growingHeart = {
				0x1f493 ,
				0x1f495
		};
		
		Integer[] growingHeart1 = {
			0x1f493 ,
			0x1f495 
		};
		
		Integer[] heartExclamation = {
			0x2665 ,
		    0x2764
		} ;
		
		Integer[] raisedHands = {
				0x1f64c
		};
		
		Integer[] foldedHands = {
				0x1f64f
		};
		
		Integer[] okGesture = {
				0x1f646
		};
		
		Integer[] tulipFlower = {
			0x1f337 
		};
		
		Integer[] roseFlower = {
				0x1f339
		};
		
		// The first 33 messages use the arrays above; the birthday arrays below back messages 34
		// to 42, and the last two reuse tulipFlower and roseFlower.
		MessageItem message = new MessageItem( foldedHands ,
				  "Ram Ram Ji" ) ;
		messages.add( message ) ;
		
		message = new MessageItem( tulipFlower ,
				  "Good Morning!" ) ;
		messages.add( message ) ;
		
		message = new MessageItem( roseFlower ,
				  "Good Morning!" ) ;
		messages.add( message ) ;
		
		message = new MessageItem( okGesture ,
				  "I am ready" ) ;
		messages.add( message ) ;
		
		message = new MessageItem( raisedHands ,
				  "Let's go to party.." ) ;
		messages.add( message ) ;
		
		message = new MessageItem( brokenHeartMessage1 ,
				  "You broke my heart.." ) ;
		messages.add( message ) ;
		
		message = new MessageItem( brokenHeartMessage1 ,
				  "dil toot gaya.." ) ;
		messages.add( message ) ;
		
		message = new MessageItem( brokenHeartMessage1 ,
				  "dil tod ke na ja" ) ;
		messages.add( message ) ;
		
		message = new MessageItem( tulipFlower ,
				  "Phool Gulaab Ka.." ) ;
		messages.add( message ) ;
		
		message = new MessageItem( roseFlower ,
				  "Phool Gulaab Ka.." ) ;
		messages.add( message ) ;
		
		message = new MessageItem( coolFaces ,
				  "What's up?" ) ;
		messages.add( message ) ;
		
		message = new MessageItem( coolFaces ,
				  "Ohh Really?" ) ;
		messages.add( message ) ;
		
		message = new MessageItem( coolFaces ,
				  "Aaj Party hai Kya?" ) ;
		messages.add( message ) ;
		
		message = new MessageItem( smileyFaces ,
				  "Hiii..." ) ;
		messages.add( message ) ;
		
		message = new MessageItem( frogFaces ,
				  "How r u doing?" ) ;
		messages.add( message ) ;
		
		message = new MessageItem( grinFaces ,
				  "Hey there?" ) ;
		messages.add( message ) ;
		
		message = new MessageItem( grinSmileFaces ,
				  "Helloo.." ) ;
		messages.add( message ) ;
		
		message = new MessageItem( smileyFaces2 ,
				  "I am good" ) ;
		messages.add( message ) ;
		
		message = new MessageItem( sunriseFaces ,
				  "Good Morning!" ) ;
		messages.add( message ) ;
		
		message = new MessageItem( goodMorningSun ,
				  "Good Morning!" ) ;
		messages.add( message ) ;
		
		message = new MessageItem( goodNightMessage ,
				  "Good Night!" ) ;
		messages.add( message ) ;
		
		message = new MessageItem( goodNightMessage1 ,
				  "Good Night!" ) ;
		messages.add( message ) ;
		
		message = new MessageItem( sleepyFaces ,
				  "Good Night!" ) ;
		messages.add( message ) ;
		
		message = new MessageItem( sleepyFaces ,
				  "So rha hoon mein.." ) ;
		messages.add( message ) ;
		
		message = new MessageItem( shyFace ,
				  "Sorryyy.." ) ;
		messages.add( message ) ;
		
		message = new MessageItem( shyFace ,
				  "I am Sad.." ) ;
		messages.add( message ) ;
		
		message = new MessageItem( kissFace ,
				  "I Love You" ) ;
		messages.add( message ) ;
		
		message = new MessageItem( loveHeart ,
				  "I Love You" ) ;
		messages.add( message ) ;
		
		message = new MessageItem( loveHeart ,
				  "You are my love" ) ;
		messages.add( message ) ;
		
		message = new MessageItem( arrowHeart ,
				  "I Love You" ) ;
		messages.add( message ) ;
		
		message = new MessageItem( ribbonHeart ,
				  "Its my heart.." ) ;
		messages.add( message ) ;
		
		message = new MessageItem( decoratedHeart ,
				  "Hi SweetHeart" ) ;
		messages.add( message ) ;
		
		message = new MessageItem( growingHeart ,
				  "My heart is beating.." ) ;
		messages.add( message ) ;
		
		Integer[] birthdayCake = {
				0x1f38a ,
				0x1f382 
		};
		
		Integer[] birthdayCake1 = {
				0x1f382 , 
		} ;
		
		Integer[] birthdayCake2 = {
			0x1f382 , 
			0x1f381 
		};
		
		Integer[] cakeAndPopper = {
			0x1f382 ,
		    0x1f389
		};
		
		Integer[] cakeAndBouquet = {
			0x1f382 ,
		    0x1f490 
		} ;
		
		Integer[] giftAndPopper = {
			0x1f381 ,
		    0x1f389 
		};
		
		Integer[] giftAndBouquet = {
			0x1f381 , 
		    0x1f490 
		};
		
		// birthdayCake and birthdayCake1 each back two messages, one with a birthday text and one
		// with an anniversary text.
		message = new MessageItem( birthdayCake ,
				  "Happy Birthday.." ) ;
		messages.add( message ) ;
		
		message = new MessageItem( birthdayCake ,
				  "Happy Anniversary.." ) ;
		messages.add( message ) ;
		
		message = new MessageItem( birthdayCake1 ,
				  "Happy Birthday.." ) ;
		messages.add( message ) ;
		
		message = new MessageItem( birthdayCake1 ,
				  "Happy Anniversary.." ) ;
		messages.add( message ) ;
		
		message = new MessageItem( birthdayCake2 ,
				  "Happy Anniversary.." ) ;
		messages.add( message ) ;
		
		message = new MessageItem( cakeAndPopper ,
				  "Happy Birthday.." ) ;
		messages.add( message ) ;
		
		message = new MessageItem( cakeAndBouquet ,
				  "Happy Birthday.." ) ;
		messages.add( message ) ;
		
		message = new MessageItem( giftAndPopper ,
				  "Happy Birthday.." ) ;
		messages.add( message ) ;
		
		message = new MessageItem( giftAndBouquet ,
				  "Happy Birthday.." ) ;
		messages.add( message ) ;
		
		message = new MessageItem( tulipFlower ,
				  "This is for you.." ) ;
		messages.add( message ) ;
		
		message = new MessageItem( roseFlower ,
				  "Rose for you.." ) ;
		messages.add( message ) ;
		
		return messages ; 
	}
	
	public static boolean isKitKatOrLater()
	{
		// True when the device's API level is at least that of KitKat; the value is read from
		// Build.VERSION.SDK_INT on each call.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ;
	}
}

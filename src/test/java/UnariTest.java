/*
 * Runs JUnit tests against a fresh viewer whose getAudioClip records, per file name, whether each
 * clip is looping instead of playing sound. Tests press buttons by dispatching ActionEvents, then
 * check the off-screen buffer by colour, the applet fields v, p and th, and the loop map. Short
 * sleeps give the animation thread time to act. After each test a closing event stops and destroys
 * the applet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.AudioClip;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class UnariTest {
	/**
	 * Indexes 0, 1 and 2 map to the marks r, g and b in seen().
	 */
	static final List<Integer> RGB = List.of(0xff0000, 0xff00, 0xff);
	/**
	 * Static, and cleared before each test; the TreeMap makes loops() list names in sorted order.
	 */
	static Map<String, Boolean> looping = new TreeMap<>();
	UnariViewer viewer;

	@Before
	public void open() {
		looping.clear();
		viewer = new UnariViewer() {
			public AudioClip getAudioClip(URL url) {
				// A path ending in "/800-01.au" yields "800-01.au".
				String name = url.getPath().substring(url.getPath().lastIndexOf('/') + 1);
				// A clip enters the map as not looping as soon as the applet asks for it.
				looping.put(name, false);
				return new AudioClip() {
					public void play() {}
					public void loop() {
						looping.put(name, true);
					}
					public void stop() {
						looping.put(name, false);
					}
				};
			}
		};
	}

	@After
	public void close() {
		viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_CLOSING));
	}

	// Every clip counts as looping before the press, so each one the button leaves alone shows.
	void press(String label) throws InterruptedException {
		looping.replaceAll((name, on) -> true);
		// Assumes the applet's first component holds only Buttons; any other child fails the cast.
		for (Component c : ((Container) viewer.applet.getComponent(0)).getComponents())
			if (label.equals(((Button) c).getLabel()))
				c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, label));
		Thread.sleep(100);
	}

	String loops() {
		// For {800.au=true, 801.au=false} this gives "[800.au]".
		return looping.keySet().stream().filter(looping::get).collect(Collectors.toList()).toString();
	}

	boolean moving() throws InterruptedException {
		// v changes between the two reads only if the animation thread advances it within 100 ms.
		int v = viewer.applet.v;
		Thread.sleep(100);
		return viewer.applet.v != v;
	}

	// One snapshot of the buffer, row by row (top, middle, bottom): L for a red label left of
	// x = 140, r, g and b for red, green and blue wave pixels right of it.
	String seen() {
		BufferedImage b = (BufferedImage) viewer.applet.buffer;
		int h = b.getHeight();
		String rows = "";
		for (int row = 1; row <= 3; row++) {
			TreeSet<Character> marks = new TreeSet<>();
			// For h = 440, the row bands are y 55 to 164, 165 to 274 and 275 to 384.
			for (int y = row * h / 4 - h / 8; y < row * h / 4 + h / 8; y++)
				for (int x = 0; x < b.getWidth(); x++) {
					// Masking off alpha means only exact pure red, green or blue pixels are
					// counted.
					int i = RGB.indexOf(b.getRGB(x, y) & 0xffffff);
					if (i >= 0)
						marks.add(x < 140 ? 'L' : "rgb".charAt(i));
				}
			// "Lb/Lg/r" means a label and blue wave on top, a label and green wave in the middle,
			// and only red below; "//" means nothing coloured.
			rows += (row > 1 ? "/" : "") + marks.stream().map(String::valueOf).collect(Collectors.joining());
		}
		return rows;
	}

	// The animation thread redraws the buffer all the time, so a snapshot may catch half a frame.
	void shows(String expected) throws InterruptedException {
		String last = seen();
		// Retries up to 50 times, 20 ms apart, then asserts on the last snapshot.
		for (int i = 0; i < 50 && !last.equals(expected); i++) {
			Thread.sleep(20);
			last = seen();
		}
		assertEquals(expected, last);
	}

	@Test
	public void startShowsButtonsAndRunsThread() throws Exception {
		assertTrue(viewer.isShowing());
		Container buttons = (Container) viewer.applet.getComponent(0);
		assertEquals(9, buttons.getComponentCount());
		assertTrue(buttons.getHeight() > 0);
		// The applet's size matches the inner area the viewer requested.
		assertEquals(new Dimension(700, 440), viewer.applet.size);
		shows("//");
		assertTrue(moving());
	}

	@Test
	public void tone800DrawsBlueWaveAndLoopsItsClip() throws Exception {
		press("800Hz");
		shows("Lb//");
		assertTrue(moving());
		// Every clip was marked looping by press, so any other name here was never stopped.
		assertEquals("[800.au]", loops());
	}

	@Test
	public void otherTonesDrawGreenWaveAndLoopTheirClips() throws Exception {
		for (int p : new int[] {1, 2, 5}) {
			press("80" + p + "Hz");
			shows("/Lg/");
			assertEquals(p, viewer.applet.p);
			assertEquals("[80" + p + ".au]", loops());
		}
	}

	@Test
	public void pairsDrawBothWavesAndTheirSumAndLoopTheMix() throws Exception {
		for (int p : new int[] {1, 2, 5}) {
			press("800+80" + p);
			shows("Lb/Lg/r");
			// Pair clips are named like 800-01.au, not after the button label.
			assertEquals("[800-0" + p + ".au]", loops());
		}
	}

	@Test
	public void stopFreezesWavesAndSilences() throws Exception {
		press("800+805");
		press("Stop");
		assertFalse(moving());
		shows("Lb/Lg/r");
		assertEquals("[]", loops());
	}

	@Test
	public void resetHidesWavesAndSilences() throws Exception {
		press("800+802");
		press("Reset");
		shows("//");
		assertEquals("[]", loops());
	}

	@Test
	public void iconifyStopsDeiconifyRestartsCloseStops() throws Exception {
		press("800Hz");
		viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_ICONIFIED));
		// After iconify, stop leaves the thread field null and every clip silent.
		assertNull(viewer.applet.th);
		assertFalse(moving());
		assertEquals("[]", loops());
		viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_DEICONIFIED));
		assertNotNull(viewer.applet.th);
		assertTrue(moving());
		// Closes here to check the result; the @After method then sends a second closing event to
		// the disposed frame.
		close();
		assertNull(viewer.applet.th);
		assertFalse(viewer.isDisplayable());
	}

	@Test
	public void resourcesLoadFromDocumentBase() throws Exception {
		URL base = viewer.getDocumentBase();
		for (String name : new String[] {"Speaker1.gif", "Speaker2.gif"}) {
			// Images resolve relative to the class location, so the resources must sit beside the
			// compiled classes.
			BufferedImage image = ImageIO.read(new URL(base, name));
			assertEquals(50, image.getWidth());
			assertEquals(50, image.getHeight());
		}
		for (String name : new String[] {"800", "801", "802", "805", "800-01", "800-02", "800-05"}) {
			AudioInputStream clip = AudioSystem.getAudioInputStream(new URL(base, name + ".au"));
			// 8000 frames at 8000 Hz make each clip one second long.
			assertEquals(8000, clip.getFrameLength());
			assertEquals(8000, clip.getFormat().getSampleRate(), 0);
		}
	}
}

// Stands in for the applet viewer, which JDK 17 no longer has: a Frame that hosts Unari,
// serves as its AppletStub and AppletContext, and makes the lifecycle calls.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Builds a window around one Unari instance and acts as its stub and context. It sizes the frame
 * so the area inside the borders is 700 by 440, then calls init and start. Window events become
 * stop, start, or stop plus destroy. Resources resolve against the location Unari was loaded from,
 * and most context services do nothing or return empty results.
 */
public class UnariViewer extends Frame implements AppletStub, AppletContext {
	Unari	applet = new Unari();
	/**
	 * The code source location, a directory or jar, serves as both document base and code base.
	 */
	URL	base = Unari.class.getProtectionDomain().getCodeSource().getLocation();
	public static void main(String[] args) {
		new UnariViewer();
	}
	UnariViewer() {
		super("Unari");
		applet.setStub(this);
		add("Center", applet);
		// Creating the peer first lets insets() report the real border sizes used in the resize
		// below.
		addNotify();
		Insets i = insets();
		// With borders of 8 on the left and right, the frame width is 700 + 8 + 8 = 716.
		resize(700 + i.left + i.right, 440 + i.top + i.bottom);
		show();
		applet.init();
		// Lays out whatever init added to the applet before the animation starts.
		validate();
		applet.start();
	}
	public boolean handleEvent(Event ev) {
		if (ev.id == Event.WINDOW_ICONIFY) {
			applet.stop();
		} else if (ev.id == Event.WINDOW_DEICONIFY) {
			applet.start();
		} else if (ev.id == Event.WINDOW_DESTROY) {
			applet.stop();
			applet.destroy();
			dispose();
		}
		// Passing the event on keeps the default Frame handling after the lifecycle calls.
		return super.handleEvent(ev);
	}
	public boolean isActive() {
		return true;
	}
	public URL getDocumentBase() {
		return base;
	}
	public URL getCodeBase() {
		return base;
	}
	public String getParameter(String name) {
		// Every parameter reads as absent.
		return null;
	}
	public AppletContext getAppletContext() {
		return this;
	}
	public void appletResize(int width, int height) {
	}
	public AudioClip getAudioClip(URL url) {
		return Applet.newAudioClip(url);
	}
	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}
	public Applet getApplet(String name) {
		return null;
	}
	public Enumeration<Applet> getApplets() {
		return Collections.emptyEnumeration();
	}
	public void showDocument(URL url) {
	}
	public void showDocument(URL url, String target) {
	}
	public void showStatus(String status) {
	}
	public void setStream(String key, InputStream stream) {
	}
	public InputStream getStream(String key) {
		return null;
	}
	public Iterator<String> getStreamKeys() {
		return Collections.emptyIterator();
	}
}

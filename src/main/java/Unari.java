/*
 * Animates two sine waves and their sum while a looping audio clip plays the matching tone pair. A
 * button press in action sets the shared fields (which waves show, the second frequency p, whether
 * motion runs) and swaps the playing clip. A thread started in start then calls move, drawToBuffer
 * and repaint every 20 ms until stop clears it.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;

public class Unari extends Applet implements Runnable {
	Thread	th;
	int x, y, x1, y1, x2, y2, oldx, oldy, oldx1, oldy1, oldx2, oldy2;
	/**
	 * v is the phase shift in pixels, av the step per tick, and f is set only to 1 (run) or 0
	 * (freeze).
	 */
	int v, dv, av, f;
	/**
	 * p is the second tone's offset above 800 Hz; q, r and s shift the top, middle and sum waves,
	 * where 0 shows a wave and 1000 pushes it past the drawn range.
	 */
	int p, q, r, s;
	AudioClip	ac800,ac801,ac802,ac805,ac800_01,ac800_02,ac800_05;
	Image	buffer;
	Dimension	size;
	Image speaker1, speaker2;
	public void init() {	//初期化
		setLayout(new BorderLayout());
		Container c = new Panel();
		c.setLayout(new GridLayout(1, 9));
		c.add(new Button("Reset"));
		c.add(new Button("800Hz"));
		c.add(new Button("801Hz"));
		c.add(new Button("802Hz"));
		c.add(new Button("805Hz"));
		c.add(new Button("800+801"));
		c.add(new Button("800+802"));
		c.add(new Button("800+805"));
		c.add(new Button("Stop"));
		add("North", c);
		speaker1 = getImage(getDocumentBase(), "Speaker1.gif");
		speaker2 = getImage(getDocumentBase(), "Speaker2.gif");
		ac800 = getAudioClip(getDocumentBase(), "800.au");
		ac801 = getAudioClip(getDocumentBase(), "801.au");
		ac802 = getAudioClip(getDocumentBase(), "802.au");
		ac805 = getAudioClip(getDocumentBase(), "805.au");
		ac800_01 = getAudioClip(getDocumentBase(), "800-01.au");
		ac800_02 = getAudioClip(getDocumentBase(), "800-02.au");
		ac800_05 = getAudioClip(getDocumentBase(), "800-05.au");
		size = size();	//ウィンドウサイズ
		// All three waves start hidden, though f = 1 already lets the phase advance.
		q = r = s = 1000;
		v = 0;
		f = 1;
		av = dv = 20;
		buffer = createImage(size.width, size.height);
	}
	void drawToBuffer() {
		Graphics	g;
		g = buffer.getGraphics();
		g.setColor(Color.white);
		// Only the area below y = 30 is cleared and drawn.
		g.clipRect(0, 30, size.width, size.height - 30);
		g.fillRect(0, 30, size.width, size.height - 30);
		g.setColor(Color.black);
		g.drawImage(speaker1, 80, size.height / 4 - 25, this );
		g.drawImage(speaker2, 80, size.height * 2 / 4 - 25, this );
		g.setColor(Color.red);
		g.drawString("800Hz", 30 + q, size.height / 4 + 3);
		g.setColor(Color.red);
		g.drawString("80" + p + "Hz", 30 + r, size.height * 2 / 4 + 3);
		for (x = 140; x <= size.width * 3 / 4; x++) {
			// The angle grows by 3.1415*100/360 per pixel, so one period spans 7.2 pixels.
			y = (int) (-(size.height / 30) * Math.sin((x - v) * 3.1415 * 100.0 / 360.0) + size.height / 4);	//三角関数を使って正弦波を描く
			// With p = 1 the factor is 102, so this curve slowly drifts out of step with the top
			// one.
			y1 = (int) (-(size.height / 30) * Math.sin((x - v) * 3.1415 * (100 + 2 * p) / 360.0) + size.height * 2 / 4);
			// The sum beats: its loud spots repeat every 360/p pixels, e.g. 360 for p = 1 and 72
			// for p = 5.
			y2 = (int) (-(size.height / 30) * Math.sin((x - v) * 3.1415 * 100.0/ 360.0)  - (size.height / 30) * Math.sin((x - v) * 3.1415 * (100 + 2 * p) / 360.0) + size.height * 3 / 4);
			g.setColor(Color.blue);
			// On the first step oldx still holds the last frame's end, so oldx < x fails and no
			// line joins frames; with an offset of 1000, x must exceed 1140, which needs a width
			// over 1520.
			if (oldx < x && x > 140 + q)	//外からの波形が聞こえるまでは描かない
				g.drawLine(oldx, oldy, x, y);
			g.setColor(Color.green);
			if (oldx < x && x > 140 + r)
				g.drawLine(oldx, oldy1, x, y1);
			g.setColor(Color.red);
			if (oldx < x && x > 140 + s)
				g.drawLine(oldx, oldy2, x, y2);
			oldx = x;
			oldy = y;
			oldy1 = y1;
			oldy2 = y2;
		}
		g.dispose();
	}
	void move() {
		dv = f * av;	// fがゼロの場合は波形が流れない
		// At f = 1 the phase moves 20 pixels per tick.
		v = v + dv;
	}
	public void start() {	//スレッドスタート
		if (th == null) {
			th = new Thread(this);
			th.start();
		}
	}
	public boolean action(Event ev, Object arg) {	//イベントハンドラ
		if (ev.target instanceof Button) {
			// Reset freezes and hides every wave; Stop only freezes and silences, leaving the
			// shown waves in place.
			if ("Reset".equals(arg)) {
				f = 0;
				q = r = s = 1000;
				ac800.stop();
				ac801.stop();
				ac802.stop();
				ac805.stop();
				ac800_01.stop();
				ac800_02.stop();
				ac800_05.stop();
				return true;
			} else if ("800Hz".equals(arg)) {
				// Each tone button sets the offsets and p, stops every other clip and loops its
				// own, so at most one clip plays.
				f = 1;
				q = 0;
				r = 1000;
				s = 1000;
				ac801.stop();
				ac802.stop();
				ac805.stop();
				ac800_01.stop();
				ac800_02.stop();
				ac800_05.stop();
				ac800.loop();
				return true;
			} else if ("801Hz".equals(arg)) {
				f = 1;
				q = 1000;
				r = 0;
				s = 1000;
				p = 1;
				ac800.stop();
				ac802.stop();
				ac805.stop();
				ac800_01.stop();
				ac800_02.stop();
				ac800_05.stop();
				ac801.loop();
				return true;
			} else if ("802Hz".equals(arg)) {
				f = 1;
				q = 1000;
				r = 0;
				s = 1000;
				p = 2;
				ac800.stop();
				ac801.stop();
				ac805.stop();
				ac800_01.stop();
				ac800_02.stop();
				ac800_05.stop();
				ac802.loop();
				return true;
			} else if ("805Hz".equals(arg)) {
				f = 1;
				q = 1000;
				r = 0;
				s = 1000;
				p = 5;
				ac800.stop();
				ac801.stop();
				ac802.stop();
				ac800_01.stop();
				ac800_02.stop();
				ac800_05.stop();
				ac805.loop();
				return true;
			} else if ("800+801".equals(arg)) {
				f = 1;
				q = r = s = 0;
				p = 1;
				ac800.stop();
				ac801.stop();
				ac802.stop();
				ac805.stop();
				ac800_02.stop();
				ac800_05.stop();
				ac800_01.loop();
				return true;
			} else if ("800+802".equals(arg)) {
				f = 1;
				q = r = s = 0;
				p = 2;
				ac800.stop();
				ac801.stop();
				ac802.stop();
				ac805.stop();
				ac800_01.stop();
				ac800_05.stop();
				ac800_02.loop();
				return true;
			} else if ("800+805".equals(arg)) {
				f = 1;
				q = r = s = 0;
				p = 5;
				ac800.stop();
				ac801.stop();
				ac802.stop();
				ac805.stop();
				ac800_01.stop();
				ac800_02.stop();
				ac800_05.loop();
				return true;
			} else if ("Stop".equals(arg)) {
				f = 0;
				ac800.stop();
				ac801.stop();
				ac802.stop();
				ac805.stop();
				ac800_01.stop();
				ac800_02.stop();
				ac800_05.stop();
				return true;
			}
		// Other button labels are consumed unchanged; non-button events go to handleEvent.
		return true;
		} else
		return super.handleEvent(ev);
	}
	public void run() {
		while (th != null) {
			move();
			drawToBuffer();
			repaint();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {}
		}
	}
	/**
	 * Skips the default clear, since paint covers the screen with the whole buffer.
	 */
	public void update(Graphics g) {
		paint(g);
	}
	public void paint(Graphics g) {
		g.drawImage(buffer, 0, 0, this);
	}
	public void stop() {
		if (th != null) {
			th.stop();
			th = null;
			ac800.stop();
			ac801.stop();
			ac802.stop();
			ac805.stop();
			ac800_01.stop();
			ac800_02.stop();
			ac800_05.stop();
		}
	}
}

/*
 * Shows a live clock in a small fixed-size Swing window for one time zone, with its DST state, its
 * raw UTC offset, and its difference from the zone the JVM had at startup. main turns the
 * arguments into static flags and a zone ID, then builds the frame. The constructor creates the
 * timer, the zone combo box and the labels. main then places the frame and starts the timer, and
 * each tick runs actionPerformed, which reads currentZoneId and rewrites the four labels. With -l,
 * every exit path saves the window bounds to wtime.set in the working directory, and the next
 * start reads the location back through mySet.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import myketa.myKeta;

import myset.mySet;

/**
 * The frame is also the timer's listener, so each tick calls actionPerformed on the single
 * instance that main builds.
 */
public class wtime extends JFrame implements ActionListener {

    /**
     * Read once when the class loads and used only to centre the frame.
     */
    static Toolkit toolkit = Toolkit.getDefaultToolkit();
    static Dimension screenSize = toolkit.getScreenSize();
    static String fileSeparator = System.getProperty("file.separator");

    /**
     * Set by the l switch; it turns on both saving the bounds on exit and restoring the location
     * at startup.
     */
    static boolean loadBounds = false;
    static boolean alwaysOnTop = false;

    static JFrame frame;
    /**
     * Resolved against the working directory when the class loads, not against where the class
     * files sit.
     */
    static File settingsFile = new File(System.getProperty("user.dir") + fileSeparator + "wtime.set");
    /**
     * Static, but assigned in the constructor, so it stays null until new wtime runs; main may
     * start it only after that.
     */
    static Timer timer;

    /**
     * Shared state: main may set it from an argument, the combo listener overwrites it, and every
     * tick reads it.
     */
    static String currentZoneId = java.util.TimeZone.getDefault().getID();

    /**
     * Indexed by DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to index 6.
     */
    String[] youbiStrs = {"Sun","Mon","Tue","Wed","Thu","Fri","Sat"};

    JComboBox<String> comboBox;
    /**
     * pack measures the frame with this placeholder, because the timer starts only after pack and
     * resizing is then switched off; the first tick replaces the text.
     */
    JLabel label_t = new JLabel("#0000/00/00 Sun 00:00:00#", SwingConstants.CENTER);
    JLabel label_s = new JLabel("", SwingConstants.CENTER);
    JLabel label_z = new JLabel("", SwingConstants.CENTER);
    JLabel label_d = new JLabel("", SwingConstants.CENTER);

    public static void main(String[] args) {

		// 指定されたパラメータを処理する。
		if (args.length >= 1 && args.length <= 3) {
			// Only one to three arguments are read; with none, or with more than three, all are
			// ignored. A later zone argument overrides an earlier one.
			for (int i = 0; i < args.length; i++) {
				// スイッチ時
				if (args[i].indexOf("-") == 0) {
					// Every character after the dash is checked, so -lt sets both flags and other
					// letters are skipped.
					for (int j = 1; j < args[i].length(); j++) {
						if (args[i].charAt(j) == 'l' || args[i].charAt(j) == 't') {
							if (args[i].charAt(j) == 'l')
								loadBounds = true;
							if (args[i].charAt(j) == 't')
								alwaysOnTop = true;
						}
					}
				} else {
					// スイッチ以外時
					currentZoneId = args[i];
				}
			}
		}

		frame = new wtime("wtime");
		frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					// ファイルへの書き込みを行う。
					if (loadBounds) {
						try {
							BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(settingsFile));
							// Replaces the whole file with the current bounds after a fixed
							// prefix.
							bufferedWriter.write("myBounds_" + String.valueOf(frame.getBounds()));
							bufferedWriter.close();
						} catch(Exception exception) {
							JOptionPane.showMessageDialog(null, exception);
							// A failed save shows the exception, then exits with -1 instead of 0.
							System.exit(-1);
						}
					}
					System.exit(0);
				}
			});
		// Fires only while the frame itself holds focus; the root-pane binding below covers a
		// focused child such as the combo box.
		frame.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					switch (e.getKeyCode()) {
						case KeyEvent.VK_ESCAPE:
							// ファイルへの書き込みを行う。
							if (loadBounds) {
								try {
									BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(settingsFile));
									bufferedWriter.write("myBounds_" + String.valueOf(frame.getBounds()));
									bufferedWriter.close();
								} catch(Exception exception) {
									JOptionPane.showMessageDialog(null, exception);
									System.exit(-1);
								}
							}
							// Runs the windowClosing handler within this call, and that handler
							// saves the bounds and exits.
							frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
							System.exit(0);
							break;
						default:
							break;
					}
				}
			});
		frame.getRootPane().getActionMap().put("ESC_ACTION_KEY", new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					// ファイルへの書き込みを行う。
					if (loadBounds) {
						try {
							BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(settingsFile));
							bufferedWriter.write("myBounds_" + String.valueOf(frame.getBounds()));
							bufferedWriter.close();
						} catch(Exception exception) {
							JOptionPane.showMessageDialog(null, exception);
							System.exit(-1);
						}
					}
					System.exit(0);
				}
			});
		// Binds Escape to the action above while focus is anywhere inside the root pane.
		frame.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC_ACTION_KEY");

		// Sizes the frame first, because centring and the later setResizable both rely on this
		// size.
		frame.pack();

        // Expects the table to hold locationx and locationy as integer text; a missing or
        // non-numeric value makes parseInt throw before the window is shown.
        if (loadBounds) {
            // 設定ファイルからの読み込みを行う。
			Hashtable<String, String> settings = mySet.init(settingsFile);
            // 前回のフレームの位置に配置する。
			frame.setLocation(Integer.parseInt(settings.get("locationx")), Integer.parseInt(settings.get("locationy")));
        }
        // 前回のフレームの位置に配置しない時はスクリーンの中央に配置する。
        else {
			// For example, a 1920x1080 screen and a 400x200 frame give the location (760, 440).
			frame.setLocation((screenSize.width - frame.getWidth()) / 2, (screenSize.height - frame.getHeight()) / 2);
        }
		// 常に手前に表示する。
        if (alwaysOnTop) {
			frame.setAlwaysOnTop(true);
        }
        frame.setVisible(true);
		frame.setResizable(false);
        // With an initial delay of 0, the first tick fills the labels at once.
        timer.start();
    }

    public wtime(String title){
		super(title);

		// Ticks every 1000 ms; coalescing folds queued ticks into one when the event thread falls
		// behind.
		timer = new Timer(1000, this);
		timer.setInitialDelay(0);
		timer.setCoalesce(true);

        // A sorted copy of every zone ID the JVM knows becomes the combo box model.
        String[] ids = java.util.TimeZone.getAvailableIDs();
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < ids.length; i++) {
            list.add(ids[i]);
        }
        java.util.Collections.sort(list);
        Vector<String> vector = new Vector<String>();
        for (int i = 0; i < list.size(); i++) {
            vector.addElement(list.get(i));
        }
        comboBox = new JComboBox<String>(vector);
        comboBox.setEditable(false);
        for (int i = 0; i < comboBox.getItemCount(); i++) {
            // If the ID is not found, the combo box keeps its default selection, while the clock
            // still uses currentZoneId.
            if (comboBox.getItemAt(i).equals(currentZoneId)) {
                comboBox.setSelectedIndex(i);
                break;
            }
        }
        // Only updates the shared ID; the labels follow on the next tick, within a second.
        comboBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					currentZoneId = (String) comboBox.getSelectedItem();
				}
            });
		JPanel labelPanel = new JPanel();
        labelPanel.add(comboBox);
        label_t.setForeground(Color.blue);
		JPanel controlPanel = new JPanel();
		controlPanel.setLayout(new GridLayout(0, 1));
		controlPanel.add(label_t);
        controlPanel.add(label_s);
		controlPanel.add(label_z);
		controlPanel.add(label_d);
        getContentPane().add(labelPanel, BorderLayout.NORTH);
		getContentPane().add(controlPanel, BorderLayout.CENTER);
		GregorianCalendar origin = new GregorianCalendar();
		// Offset of the JVM default zone at startup, not of currentZoneId. ZONE_OFFSET is the raw
		// offset without DST, turned from ms into hours, e.g. -18000000 / 3600000 = -5.0.
		initialZoneOffset = origin.get(GregorianCalendar.ZONE_OFFSET) / 60.0 / 60.0 / 1000.0;
		// DST state of the JVM default zone at startup, the same zone as initialZoneOffset.
		// actionPerformed compares each tick against it to correct the difference by one hour.
		wasDaylightTime = origin.getTimeZone().inDaylightTime(origin.getTime());
	}

	/**
	 * Field initializers run before the constructor body whatever their place in the source, so
	 * they never overwrite the values the constructor sets.
	 */
	boolean wasDaylightTime = false;
	double initialZoneOffset = 0.0;
	double zoneOffset = 0.0;

	/**
	 * String.valueOf already puts a minus sign on negative values, so only the non-negative prefix
	 * adds a plus sign.
	 */
	String positiveDiffPrefix = "Difference_In_Time: +";
	String negativeDiffPrefix = "Difference_In_Time: ";

    public void actionPerformed(ActionEvent e) {
		// getTimeZone falls back to GMT for an unknown ID, so an unrecognised argument shows GMT
		// time.
		TimeZone tz = java.util.TimeZone.getTimeZone(currentZoneId);
        GregorianCalendar now = new GregorianCalendar(tz);
		int year = now.get(GregorianCalendar.YEAR);
		// MONTH counts from 0, so January reads as 1.
		int month = now.get(GregorianCalendar.MONTH) + 1;
		int day = now.get(GregorianCalendar.DAY_OF_MONTH);

		// 時刻のフォーマット
		int youbi = now.get(GregorianCalendar.DAY_OF_WEEK) - 1;

		int jihou = now.get(GregorianCalendar.HOUR_OF_DAY);
		int hun = now.get(GregorianCalendar.MINUTE);
		int byou = now.get(GregorianCalendar.SECOND);
		// Raw offset of the chosen zone in hours, without DST; for example, 19800000 ms gives 5.5.
		zoneOffset = now.get(GregorianCalendar.ZONE_OFFSET) / 60.0 / 60.0 / 1000.0;

		String yearStr = String.valueOf(year);
		String monthStr = myKeta.addZero(String.valueOf(month), 2);
		String dayStr = myKeta.addZero(String.valueOf(day), 2);
		String youbiStr = youbiStrs[youbi];
		String jihouStr = myKeta.addZero(String.valueOf(jihou), 2);
		String hunStr = myKeta.addZero(String.valueOf(hun), 2);
		String byouStr = myKeta.addZero(String.valueOf(byou), 2);

		label_t.setText(yearStr + "/" + monthStr + "/" + dayStr + " " + youbiStr + " " + jihouStr + ":" +  hunStr + ":" + byouStr);

		///////////////////////////////////////////////////

		// 夏時間（サマータイム）の表示フォーマット
		boolean isDaylightTime = java.util.TimeZone.getTimeZone(currentZoneId).inDaylightTime(now.getTime());

		// The label text never changes; only its colour shows the state, red in DST and gray
		// otherwise.
		if (isDaylightTime)
			label_s.setForeground(Color.red);
		else
			label_s.setForeground(Color.gray);
        label_s.setText("Daylight_Saving_Time(DST)");

		///////////////////////////////////////////////////

		// タイムゾーンオフセット（世界協定時との差）の表示フォーマット
        if (zoneOffset >= 0.0)
			label_z.setText("ZONE_OFFSET: +" + String.valueOf(zoneOffset));
		else
			label_z.setText("ZONE_OFFSET: " + String.valueOf(zoneOffset));

		///////////////////////////////////////////////////

		// 差分時間の表示フォーマット
		double diff = zoneOffset - initialZoneOffset;

		// DSTのバイナリ値が同じ場合は、開始時の時刻からの差分をそのまま表示する。
		if ((wasDaylightTime == false && isDaylightTime == false) || (wasDaylightTime == true && isDaylightTime == true)) {
	        // Same DST state on both sides: the raw difference is shown as it is. For example,
	        // startup +9.0 and chosen -5.0 give -14.0, shown as Difference_In_Time: -14.0. If the
	        // chosen zone were in DST and the startup zone not, the next branch would show -13.0.
	        if (diff >= 0.0)
				label_d.setText(positiveDiffPrefix + String.valueOf(diff));
			else
				label_d.setText(negativeDiffPrefix + String.valueOf(diff));
		}
		// 夏時間へ移行した場合は、開始時の時刻＋１時間からの差分を表示する。
		else if (wasDaylightTime == false && isDaylightTime == true) {
	        // The chosen zone is in DST and the default zone was not at startup, so one hour is
	        // added. This assumes a one-hour shift.
	        if (diff + 1.0 >= 0.0)
				label_d.setText(positiveDiffPrefix + String.valueOf(diff + 1.0));
			else
				label_d.setText(negativeDiffPrefix + String.valueOf(diff + 1.0));
		}
		// 夏時間から移行した場合は、開始時の時刻−１時間からの差分を表示する。
		else if (wasDaylightTime == true && isDaylightTime == false) {
	        // The default zone was in DST at startup and the chosen zone is not, so one hour is
	        // taken off.
	        if (diff - 1.0 >= 0.0)
				label_d.setText(positiveDiffPrefix + String.valueOf(diff - 1.0));
			else
				label_d.setText(negativeDiffPrefix + String.valueOf(diff - 1.0));
		}

    }

}

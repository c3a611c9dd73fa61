/*
 * Shows every JVM system property as a sorted two-column table of names and values in a scrolling,
 * centered window. The constructor reads and sorts the property names and builds the name and
 * value columns. main then adds Escape and window-close handlers that end the process, sizes the
 * frame and centers it on the screen.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

public class prop extends JFrame {
	static Toolkit			toolkit		= Toolkit.getDefaultToolkit();

	/**
	 * Read once when the class loads and used only for centering.
	 */
	static Dimension		screenSize	= toolkit.getScreenSize();

	static JScrollPane		scrollPane;

	public static void main(String[] args) {
		final prop frame = new prop("prop");
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		// Fires only while the frame itself holds focus; the root-pane binding below covers
		// focused child components.
		frame.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					System.exit(0);
				}
			}
		});

		frame.getRootPane().getActionMap().put("ESC_ACTION_KEY", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});

		// Binds Escape to exiting while the root pane or any child has focus.
		frame.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				"ESC_ACTION_KEY");

		frame.pack();
		// For example, a 1920-pixel-wide screen and a 600-pixel frame give x = (1920 - 600) / 2 =
		// 660.
		frame.setLocation((screenSize.width - frame.getWidth()) / 2, (screenSize.height - frame.getHeight()) / 2);
		frame.setVisible(true);
	}

	public prop(String title) {
		super(title);
		Border etchedBorder = BorderFactory.createEtchedBorder();

		Border emptyBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);

		List<String> propList = new ArrayList<String>();
		Enumeration<?> propNames = System.getProperties().propertyNames();
		while (propNames.hasMoreElements())
			propList.add(String.valueOf(propNames.nextElement()));
		Collections.sort(propList);

		JPanel namePanel = new JPanel();
		// One column with as many rows as needed; equal row heights keep each name level with its
		// value at the same index.
		namePanel.setLayout(new GridLayout(0, 1));

		JPanel valuePanel = new JPanel();
		valuePanel.setLayout(new GridLayout(0, 1));

		JLabel[] nameLabels = new JLabel[propList.size()];
		JLabel[] valueLabels = new JLabel[propList.size()];

		for (int i = 0; i < propList.size(); i++) {
			nameLabels[i] = new JLabel(propList.get(i));
			nameLabels[i].setBorder(etchedBorder);
			namePanel.add(nameLabels[i]);

			valueLabels[i] = new JLabel(System.getProperty(propList.get(i)));
			valueLabels[i].setBorder(etchedBorder);
			valuePanel.add(valueLabels[i]);
		}

		JPanel tablePanel = new JPanel();
		tablePanel.setLayout(new BoxLayout(tablePanel, BoxLayout.X_AXIS));
		tablePanel.add(namePanel);
		tablePanel.add(valuePanel);

		scrollPane = new JScrollPane(tablePanel, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		// Caps the visible area; the scrollbars reach the rest of the table.
		scrollPane.setPreferredSize(new Dimension(560, 493));

		JPanel borderPanel = new JPanel();
		borderPanel.setLayout(new BoxLayout(borderPanel, BoxLayout.Y_AXIS));
		borderPanel.setBorder(emptyBorder);
		borderPanel.add(scrollPane);

		getContentPane().add(borderPanel, BorderLayout.CENTER);
	}
}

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

	static Dimension		screenSize	= toolkit.getScreenSize();

	static JScrollPane		scrollPane;

	public static void main(String[] args) {
		final prop frame = new prop("prop");
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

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

		// This binding fires while any component inside the frame has focus; the key listener
		// above only fires when the frame itself holds focus.
		frame.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				"ESC_ACTION_KEY");

		frame.pack();
		// Runs after pack() so the width and height are real; a 1920-pixel screen and a 600-pixel
		// frame give x = 660.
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
		// Case-sensitive sort puts uppercase names before lowercase ones.
		Collections.sort(propList);

		JPanel p1 = new JPanel();
		p1.setLayout(new GridLayout(0, 1));

		JPanel p2 = new JPanel();
		p2.setLayout(new GridLayout(0, 1));

		JLabel[] jl1 = new JLabel[propList.size()];
		JLabel[] jl2 = new JLabel[propList.size()];

		// Both columns take one label per property at the same index, so each name lines up with
		// its value on the same grid row.
		for (int i = 0; i < propList.size(); i++) {
			jl1[i] = new JLabel((String) propList.get(i));
			jl1[i].setBorder(etchedBorder);
			p1.add(jl1[i]);

			jl2[i] = new JLabel(System.getProperty((String) propList.get(i)));
			jl2[i].setBorder(etchedBorder);
			p2.add(jl2[i]);
		}

		JPanel p3 = new JPanel();
		p3.setLayout(new BoxLayout(p3, BoxLayout.X_AXIS));
		p3.add(p1);
		p3.add(p2);

		scrollPane = new JScrollPane(p3, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		// pack() sizes the frame around this viewport rather than the full list of rows.
		scrollPane.setPreferredSize(new Dimension(560, 493));

		JPanel p4 = new JPanel();
		p4.setLayout(new BoxLayout(p4, BoxLayout.Y_AXIS));
		p4.setBorder(emptyBorder);
		p4.add(scrollPane);

		getContentPane().add(p4, BorderLayout.CENTER);
	}
}

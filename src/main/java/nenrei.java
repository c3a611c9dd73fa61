/*
 * Shows a read-only, sortable Swing table with one row for the current moment and one row for each
 * entry read from nenrei.xml in the working directory. preSyori parses the XML into rowNodes.
 * getData then fills the shared fields name, nen, tuki and hi, first from sinreki.getNow and then
 * from each rowNodes entry, and calls getOne for each. getOne looks the date up through sinreki,
 * kyureki and koukei and appends a 17-value row to rowNames, which MyTableModel serves to the
 * JTable through TableSorter. F5 rebuilds the rows from the already parsed entries, and Escape
 * ends the program.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import myketa.myKeta;

import mynode.myNode;

import mytablesorter.TableSorter;

import mytime.henkan;
import mytime.koukei;
import mytime.kyureki;
import mytime.sinreki;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class nenrei extends JFrame
{
	static Toolkit toolkit = Toolkit.getDefaultToolkit();
	/**
	 * Read once at class load; main uses it to center the packed frame.
	 */
	static Dimension screenSize = toolkit.getScreenSize();
	static String fsep = System.getProperty("file.separator");
	static String lsep = System.getProperty("line.separator");

	/**
	 * Its length fixes the model's column count at 17, and every row built by getOne must hold
	 * exactly this many values in this order, because getValueAt indexes a row by column number.
	 */
	String headerNames[] = {"＃","名前","年齢","年","月日","曜日","元号","閏年","六曜","年干支","月干支","日干支","年九星","月九星","日九星","星宮","空亡"};
	Vector<String> columnNames = new Vector<String>();
	Vector<Vector<String>> rowNames = new Vector<Vector<String>>();

	MyTableModel tablemodel = new MyTableModel();
	TableSorter sorter = new TableSorter(tablemodel);
	/**
	 * The table views the sorter rather than the model, so header-click sorting reorders the view
	 * without touching rowNames.
	 */
	JTable table = new JTable(sorter);
	JScrollPane tableView;

	public static void main(String[] argv)
	{
		// frame is static and assigned before any listener is added, because the Escape and F5
		// handlers refer to it.
		frame = new nenrei("00:00:00");
		frame.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});

		//ESCキー

		frame.addKeyListener(new KeyAdapter(){
			@Override
			public void keyPressed(KeyEvent e){
				if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
					// Dispatching the closing event runs windowClosing above, which exits; the
					// next exit runs only if that listener does not.
					frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					System.exit(0);
				}
			}
		});
		//ESCキー_アクション
		frame.getRootPane().getActionMap().put("ESC_ACTION_KEY", new AbstractAction(){
			@Override
			public void actionPerformed(ActionEvent e){
				System.exit(0);
			}
		});
		//ESCキー_アクション_ID
		frame.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"ESC_ACTION_KEY");

		frame.pack();
		frame.setLocation((screenSize.width - frame.getWidth()) / 2, (screenSize.height - frame.getHeight()) / 2);
		frame.setVisible(true);
		// ji, fun and byou were set by getData inside the constructor, so the title shows the time
		// of that load.
		frame.setTitle("更新 - " + ji + ":" + fun + ":" + byou);
	}

	static JFrame frame;

	public nenrei(String title)
	{
		super(title);
		sorter.addMouseListenerToHeaderInTable(table);
		table.getTableHeader().setReorderingAllowed(false);

		//列幅の設定
		table.getColumnModel().getColumn( 0).setPreferredWidth( 20);
		table.getColumnModel().getColumn( 1).setPreferredWidth( 60);
		table.getColumnModel().getColumn( 2).setPreferredWidth( 36);
		table.getColumnModel().getColumn( 3).setPreferredWidth( 46);
		table.getColumnModel().getColumn( 4).setPreferredWidth( 50);
		table.getColumnModel().getColumn( 5).setPreferredWidth( 36);
		table.getColumnModel().getColumn( 6).setPreferredWidth( 70);
		table.getColumnModel().getColumn( 7).setPreferredWidth( 40);
		table.getColumnModel().getColumn( 8).setPreferredWidth( 40);
		table.getColumnModel().getColumn( 9).setPreferredWidth( 46);
		table.getColumnModel().getColumn(10).setPreferredWidth( 46);
		table.getColumnModel().getColumn(11).setPreferredWidth( 46);
		table.getColumnModel().getColumn(12).setPreferredWidth( 60);
		table.getColumnModel().getColumn(13).setPreferredWidth( 60);
		table.getColumnModel().getColumn(14).setPreferredWidth( 60);
		table.getColumnModel().getColumn(15).setPreferredWidth( 36);
		table.getColumnModel().getColumn(16).setPreferredWidth( 36);
		for(int i=0;i<table.getColumnCount();i++)
		{
			// getColumn looks columns up by header name, which works because all 17 header names
			// differ.
			table.getColumn(table.getColumnName(i)).setCellRenderer(new MyTableCellRenderer());
		}

		//F5キー
		table.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_F5)
				{
					// Resetting number to -1 restarts the first column at 0, and the fresh vectors
					// keep old rows from piling up; rowNodes is kept, so the XML file is not
					// parsed again.
					number = -1;
					columnNames = new Vector<String>();
					rowNames= new Vector<Vector<String>>();
					getData();
					tablemodel.fireTableDataChanged();
					sorter.setModel(tablemodel);
					table.updateUI();
					// Selecting row 0 needs at least one row; getData always adds the current-time
					// row first.
					table.setRowSelectionInterval(0,0);
					frame.setTitle("更新 - " + ji + ":" + fun + ":" + byou);
				}
			}
		});

		// With no horizontal scrollbar, the width is the sum of preferred widths, 788 pixels; the
		// height fits 20 rows plus 23 pixels.
		tableView = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		int tableViewWidth = 0;
		for(int i=0;i<table.getColumnCount();i++)
		{
			tableViewWidth += table.getColumnModel().getColumn(i).getPreferredWidth();
		}
		tableView.setPreferredSize(new Dimension(tableViewWidth, table.getRowHeight() * 20 + 23));
		getContentPane().add(tableView,BorderLayout.CENTER);
		// preSyori must run before getData, because getData reads the rowNodes it fills.
		preSyori();
		getData();
		tablemodel.fireTableDataChanged();
		sorter.setModel(tablemodel);
		table.updateUI();
		table.setRowSelectionInterval(0,0);

	}

	/**
	 * getData sets these fields and then calls getOne, which reads them instead of taking
	 * parameters.
	 */
	String name = "";
	int nen = 0;
	int tuki= 0;
	int hi  = 0;
	static String ji = "";
	static String fun = "";
	static String byou = "";
	/**
	 * Scratch table, replaced by each library lookup in getData and getOne.
	 */
	Hashtable<String, String> hashtable;
	public void getData()
	{
		hashtable  = sinreki.getNow();

		name = "現在";
		nen = Integer.parseInt(hashtable.get("nen"));
		tuki= Integer.parseInt(hashtable.get("tuki"));
		hi  = Integer.parseInt(hashtable.get("hi"));
		ji   = myKeta.addZero(hashtable.get("ji"),2);
		fun  = myKeta.addZero(hashtable.get("fun"),2);
		byou = myKeta.addZero(hashtable.get("byou"),2);
		getOne();
		try
		{
			// Each entry must hold at least four values, name, year, month and day, in that order;
			// a short entry or a non-numeric value throws, and the handler shows a dialog and
			// exits with -1.
			for(int i = 0;i < rowNodes.size();i++)
			{
				name = rowNodes.elementAt(i).elementAt(0); //名前
				nen  = Integer.parseInt(rowNodes.elementAt(i).elementAt(1)); //年
				tuki = Integer.parseInt(rowNodes.elementAt(i).elementAt(2)); //月
				hi   = Integer.parseInt(rowNodes.elementAt(i).elementAt(3)); //日
				getOne();
			}
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null,e);
			System.exit(-1);
		}
	}

	/**
	 * Index of the last row added; -1 means none yet, so the current-time row gets 0.
	 */
	int number = -1;
	public void getOne()
	{
		String nenStr = myKeta.addZero(String.valueOf(nen),4);
		String tukiStr = myKeta.addZero(String.valueOf(tuki),2);
		String hiStr = myKeta.addZero(String.valueOf(hi),2);

		// The year, month and day come from the shared fields set just before the call.
		hashtable  = sinreki.getReki(nen,tuki,hi);

		String nenreiStr = hashtable.get("nenrei");
		String youbiStr  = hashtable.get("youbiStr");
		String gengouStr = hashtable.get("gengouStr");
		String gengouNen = myKeta.addZero(hashtable.get("gengou"),2);
		String uruStr    = hashtable.get("uruStr");

		hashtable  = kyureki.init(nen,tuki,hi);
		String rokuStr   = hashtable.get("rokuStr");
		String tentyuStr = hashtable.get("tentyuStr");
		String yEtoStr   = hashtable.get("yEtoStr");
		String mEtoStr   = hashtable.get("mEtoStr");
		String dEtoStr   = hashtable.get("dEtoStr");

		String yKyuseiStr = hashtable.get("yKyuseiStr");
		String mKyuseiStr = hashtable.get("mKyuseiStr");
		String dKyuseiStr = hashtable.get("dKyuseiStr");

		// The order of these additions must match headerNames.
		number = number + 1;
		columnNames.addElement(String.valueOf(number));
		columnNames.addElement(name);
		columnNames.addElement(nenreiStr);
		columnNames.addElement(nenStr);
		columnNames.addElement(tukiStr + "/" + hiStr);
		columnNames.addElement(youbiStr);
		columnNames.addElement(gengouStr + gengouNen + "年");
		columnNames.addElement(uruStr);
		columnNames.addElement(rokuStr);
		columnNames.addElement(yEtoStr);
		columnNames.addElement(mEtoStr);
		columnNames.addElement(dEtoStr);
		columnNames.addElement(yKyuseiStr);
		columnNames.addElement(mKyuseiStr);
		columnNames.addElement(dKyuseiStr);

		// Takes the first value of koukei's result for the Julian date at 23:59:59 of that day and
		// maps it to 30-wide bands; for example, 95.0 falls in the 90–120 band. A value below 0 or
		// at least 360 matches no band and leaves that cell empty.
		double hosi = koukei.getKoukei(henkan.YMDT2JD(nen,tuki,hi,23,59,59))[0];
		String hosi_s = "";
		if(hosi >= 0.0 && hosi <30.0)
		{
			hosi_s = "白羊";
		}
		else if(hosi >= 30.0 && hosi < 60.0)
		{
			hosi_s = "金牛";
		}
		else if(hosi >= 60.0 && hosi < 90.0)
		{
			hosi_s = "双児";
		}
		else if(hosi >= 90.0 && hosi < 120.0)
		{
			hosi_s = "巨蟹";
		}
		else if(hosi >=120.0 && hosi < 150.0)
		{
			hosi_s = "獅子";
		}
		else if(hosi >=150.0 && hosi < 180.0)
		{
			hosi_s = "処女";
		}
		else if(hosi >=180.0 && hosi < 210.0)
		{
			hosi_s = "天秤";
		}
		else if(hosi >=210.0 && hosi < 240.0)
		{
			hosi_s = "天蠍";
		}
		else if(hosi >=240.0 && hosi < 270.0)
		{
			hosi_s = "人馬";
		}
		else if(hosi >=270.0 && hosi < 300.0)
		{
			hosi_s = "磨羯";
		}
		else if(hosi >=300.0 && hosi < 330.0)
		{
			hosi_s = "宝瓶";
		}
		else if(hosi >=330.0 && hosi < 360.0)
		{
			hosi_s = "双魚";
		}
		// hosi_s and tentyuStr fill columns 15 and 16, the last two headers.
		columnNames.addElement(hosi_s);

		columnNames.addElement(tentyuStr);
		// The finished row is handed to rowNames, and a new vector replaces it so the next row
		// does not share it.
		rowNames.addElement(columnNames);
		columnNames = new Vector<String>();
	}

	public void preSyori()
	{
		try
		{
			DocumentBuilderFactory xBuilderFactory = DocumentBuilderFactory.newInstance();
			// Both standard SAX features stop the parser from loading external entities while it
			// parses.
			xBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			xBuilderFactory.setValidating(true);//Validating
			DocumentBuilder xBuilder = xBuilderFactory.newDocumentBuilder();

			Document document = xBuilder.parse(System.getProperty("user.dir") + fsep + "nenrei.xml");
			// The document's last child is its root element when no comment or processing
			// instruction follows the root.
			Node node = document.getLastChild();
			domTraverse(node);
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null,e);
			System.exit(-1);
		}
	}

	Vector<String> columnNodes = new Vector<String>();
	Vector<Vector<String>> rowNodes = new Vector<Vector<String>>();
	/**
	 * Walks depth first and collects each non-empty text value in document order; text under an
	 * element named "hi" closes the current entry. Because getData reads positions 0–3, name, year
	 * and month text must come before the hi text, and text after the last hi is never added.
	 */
	public void domTraverse(Node node)
	{
		if(node.getNodeName().equals("#text"))
		{
			String nodeText = myNode.init(node.getNodeValue());
			if(!(nodeText.equals("")))
			{
				columnNodes.addElement(nodeText);
				if(node.getParentNode().getNodeName().equals("hi"))
				{
					rowNodes.addElement(columnNodes);
					columnNodes = new Vector<String>();
				}
			}
		}
		if (node.hasChildNodes())
		{
			NodeList children = node.getChildNodes();
			for (int i = 0; i < children.getLength(); i++)
			{
				domTraverse(children.item(i));
			}
		}
	}
	/**
	 * Each column gets its own instance, and the same label is reused for every cell of that
	 * column.
	 */
	class MyTableCellRenderer extends JLabel implements TableCellRenderer
	{
		public MyTableCellRenderer()
		{
			setOpaque(true);
		}
		public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
		{
			if(table.isRowSelected(row))
			{
				setBackground(table.getSelectionBackground());
			}
			else
			{
				setBackground(table.getBackground());
			}
			// Only columns 0, 2 and 3 yield Integer values, so only those are right-aligned.
			if(value instanceof Integer)
			{
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			if(column == 1)
			{
				// Name cells get a tooltip with the full text, which helps when the 60-pixel
				// column cuts it off.
				setToolTipText(String.valueOf(value));
			}
			setText(String.valueOf(value));
			return this;
		}
	}
	class MyTableModel extends AbstractTableModel
	{
		@Override
		public int getColumnCount()
		{
			return headerNames.length;
		}
		@Override
		public int getRowCount()
		{
			return rowNames.size();
		}
		@Override
		public Object getValueAt(int row,int col)
		{
			Object value;
			// Converting columns 0, 2 and 3 to Integer makes getColumnClass report Integer for
			// them; a non-numeric string here throws NumberFormatException.
			if((col == 0) || (col == 2) || (col == 3))
			{
				value = Integer.valueOf(rowNames.elementAt(row).elementAt(col));
			}
			else
			{
				value = rowNames.elementAt(row).elementAt(col);
			}
			return value;
		}
		@Override
		public String getColumnName(int column)
		{
			return headerNames[column];
		}
		@Override
		public Class getColumnClass(int column)
		{
			// Reads row 0 to decide the class, so it needs at least one row; the current-time row
			// provides it.
			return getValueAt(0,column).getClass();
		}
		public boolean isCellEditable(int row,int col)
		{
			// Every cell is read-only.
			return false;
		}
	}
}

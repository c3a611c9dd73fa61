/*
 * Reads the current local date and time, looks up a site's name, latitude, longitude and altitude
 * by numeric code in a CSV file, and opens a fixed-size window. The window draws the Sun, the
 * Earth on its orbit and the Moon on its orbit round the Earth, beside moon age, illuminated
 * ratio, phase angle, longitudes and sun and moon rise, transit and set times. main fills the
 * static date and site fields before building the frame, because the constructor's title and every
 * repaint read them. The update button re-reads the clock into those fields and repaints, and the
 * horizontal-coordinate button hands the same fields to tihei. With -l, closing the window or
 * pressing ESC writes the frame bounds to smpoint.set, and the next -l start reads the location
 * back from it.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.AffineTransform;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import myketa.myKeta;

import mypath.myPath;

import myset.mySet;

import mytime.henkan;
import mytime.koukei;
import mytime.riseset;
import mytime.subwin.tihei;

/**
 *
 * smpointクラス<br>
 * <br>
 * <font color="#339933">日長図</font><br>
 * <font color="#CCCCFF">パラメータ</font><br>
 * java smpoint [ -l ] [ -t ] [ TEN ]<br>
 * [ -l ] &nbsp&nbsp前回値を保存する <br>
 * [ -t ] &nbsp&nbsp常時表示 <br>
 * [ TEN ] &nbsp地点コード <br>
 *
 *
 */
public class smpoint extends JFrame {
	/**
	 * Shared by the centring in main and by the moon image loading in paintComponent.
	 */
	static Toolkit toolkit = Toolkit.getDefaultToolkit();
	static Dimension screenSize = toolkit.getScreenSize();
	static String fsep = System.getProperty("file.separator");
	/**
	 * Every string on the panel is drawn and measured with this one font, so the label offsets
	 * depend on it.
	 */
	Font font = new Font("Monospaced",Font.PLAIN,12);
	/**
	 * フレームのサイズ、位置を保存する場合
	 */
	static boolean loadBounds = false;
	/**
	 * 常時表示する場合
	 */
	static boolean alwaysOnTop = false;
	/**
	 * ウィンドウ
	 */
	static JFrame frame;
	/**
	 * 設定ファイル(smpoint.set)
	 */
	static File settingsFile = new File(System.getProperty("user.dir")+fsep+"smpoint.set");
	/**
	 * メインパネル
	 */
	ImageSQPanel isqp = new ImageSQPanel();
	/**
	 * Panel is space*2+koudou = 94*2+160 = 348 px square, so the orbit centre is at (174,174).
	 */
	int space = 94;		// 余白
	int koudou = 160;	// 公転軌道の直径
	/**
	 * Earth circle diameter is 80; the Moon orbit drawn round it is earthSize*3/2 = 120 across
	 * (radius 60).
	 */
	int earthSize = koudou / 2; // 地球の円の大きさ

	/**
	 * Static state shared by main, both button handlers, paintComponent, mySyori and frameString;
	 * a change here shows only after the next repaint or title update.
	 */
	static int nen = 0;
	static int tuki = 0;
	static int hi = 0;
	static int ji = 0;
	static int fun = 0;
	static int byou = 0;
	static String titenName = "";
	/**
	 * Site code used when no numeric argument is given.
	 */
	static int titenNo = 13;
	static double latitude = 0.0;
	static double longitude = 0.0;
	static double altitude = 0.0;
	/**
	 * 日時情報処理を行う.
	 * @param args String[] 引数
	 */
	public static void main(String[] args) {
		// 日時情報設定
		int[] datetime = timeSyori();
		// Copied before the frame exists because frameString builds the title from these fields.
		nen = datetime[0];
		tuki = datetime[1];
		hi = datetime[2];
		ji = datetime[3];
		fun = datetime[4];
		byou = datetime[5];
		// 引数処理
		if(args.length >= 1 && args.length <= 3){
			for(int i=0;i<args.length;i++){
				// A leading "-" marks a flag group whose every character must be l or t, so "-lt"
				// sets both flags and "-x" prints usage and exits; a lone "-" changes nothing.
				if(args[i].indexOf("-")==0){
					for (int j=1;j < args[i].length();j++){
						if(args[i].charAt(j)!='l' && args[i].charAt(j)!='t'){
							System.out.println("Usage: java calen [-lt] [#]");
							System.exit(-1);
						} else {
							if (args[i].charAt(j)=='l'){
								loadBounds = true;
							}
							if (args[i].charAt(j)=='t'){
								alwaysOnTop = true;
							}
						}
					}
				} else {
					try {
						// Any other argument is the site code; with several, the last one wins,
						// and a non-number prints the exception and exits.
						titenNo = Integer.parseInt(args[i]);
					} catch(Exception e){
						System.out.println(e);
						System.exit(-1);
					}
				}
			}
		}

		// 地点情報処理
		Vector<String> titeninfo = new Vector<String>();
		try {
			BufferedReader br;
			String str = "";
			String stmp;
			
			// Each line is split on commas and its first field parsed as a code; a non-matching
			// line is abandoned after that field, and a matching one has every field appended,
			// after which reading stops.
			br = new BufferedReader(new FileReader(myPath.init("dpath")+fsep+"ikeido.csv"));
			while((str = br.readLine()) != null) {
				StringTokenizer st = new StringTokenizer(str,",");
				int scou = 0;
				int xtiten = 0;
				boolean findBool = false;
				// StringTokenizer drops empty fields between commas, so the indices used below
				// count only non-empty fields.
				while(st.hasMoreTokens()){
					stmp = st.nextToken();
					if(scou==0){
						xtiten = Integer.parseInt(stmp);
					}
					if(xtiten==titenNo){
						titeninfo.addElement(stmp);
						++scou;
						findBool = true;
					} else {
						break;
					}
				}
				if(findBool==true){
					break;
				}
			}
			br.close();
			// Field 0 is the code and field 2 is not used; if no line matched, elementAt throws
			// here and the catch shows a dialog and exits.
			titenName = titeninfo.elementAt(1);	// 地点
			latitude = Double.parseDouble(titeninfo.elementAt(3));	// 緯度
			longitude = Double.parseDouble(titeninfo.elementAt(4));	// 経度
			altitude = Double.parseDouble(titeninfo.elementAt(5));	// 海抜
		} catch(Exception e) {
			JOptionPane.showMessageDialog(null, e);
			System.exit(-1);
		}
		
		// ウィンドウ生成
		frame = new smpoint(frameString());
		// ウィンドウ閉じる時の処理
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent winEvt) {
				// フレームのサイズ、位置を保存する場合
				if(loadBounds){
					try {
						BufferedWriter bw = new BufferedWriter(new FileWriter(settingsFile));
						// Writes a single line: the prefix joined to the Rectangle's toString;
						// mySet.init must later give locationx and locationy from this file for
						// the -l start to work.
						bw.write("myBounds_"+String.valueOf(frame.getBounds()));
						bw.close();
					} catch(Exception e) {
						JOptionPane.showMessageDialog(null, e);
						System.exit(-1);
					}
				}
				System.exit(0);
			}
		});
		// ESCキーでウィンドウを閉じる時の処理
		frame.addKeyListener(new KeyAdapter() {
			// Fires only while the frame itself holds focus; the root-pane binding below also
			// catches ESC while a button is focused.
			public void keyPressed(KeyEvent keyEvt) {
				if(keyEvt.getKeyCode() == KeyEvent.VK_ESCAPE){
					// フレームのサイズ、位置を保存する場合
					if(loadBounds){
						try {
							BufferedWriter bw = new BufferedWriter(new FileWriter(settingsFile));
							bw.write("myBounds_"+String.valueOf(frame.getBounds()));
							bw.close();
						} catch(Exception e) {
							JOptionPane.showMessageDialog(null, e);
							System.exit(-1);
						}
					}
					frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					System.exit(0);
				}
			}
		});
		frame.getRootPane().getActionMap().put("ESC_ACTION_KEY", new AbstractAction() {
	        public void actionPerformed(ActionEvent event) {
				// フレームのサイズ、位置を保存する場合
				if(loadBounds){
					try {
						BufferedWriter bw = new BufferedWriter(
								new FileWriter(settingsFile));
						bw.write("myBounds_"+String.valueOf(frame.getBounds()));
						bw.close();
					} catch(Exception e) {
						JOptionPane.showMessageDialog(null, e);
						System.exit(-1);
					}
				}
				System.exit(0);
	        }
	    });
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the binding work whichever child has focus.
		frame.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
                    put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC_ACTION_KEY");

		// Packing first gives the frame its real size, which the centring arithmetic below needs.
		frame.pack();
		// サイズ変更不可にする
		frame.setResizable(false);
		// フレームのサイズ、位置を保存する場合
		if(loadBounds){
			// Integer.parseInt throws if either key is absent, so -l needs a settings file written
			// by an earlier -l run.
			Hashtable<String, String> ht = mySet.init(settingsFile);
			frame.setLocation(Integer.parseInt(ht.get("locationx")),
					Integer.parseInt(ht.get("locationy")));
		} else {
			frame.setLocation((screenSize.width - frame.getWidth()) / 2 ,
					(screenSize.height - frame.getHeight()) / 2);
		}
		// 常時表示する場合
		if(alwaysOnTop==true){
			frame.setAlwaysOnTop(true);
		}
		frame.setVisible(true);	
	}
	
	/**
	 * 
	 * コンストラクタ<br>
	 * <br>
	 * @param title String タイトルバー
	 *
	 */
	public smpoint(String title) {
		super(title);
		// 348 x 348, the square the orbit drawing and corner labels are laid out for.
		isqp.setPreferredSize(new Dimension(space*2+koudou,space*2+koudou));
		// 更新ボタン
		JButton updateButton = new JButton("更新",
				new ImageIcon(myPath.init("cpath")+fsep+"duke1616.png"));
		updateButton.addMouseListener(new MouseAdapter(){
		    //クリックで発生
		    public void mouseClicked(MouseEvent e) {
				// 日時情報設定
				int[] datetime = timeSyori();
				// Refreshes only the clock fields; the site stays as loaded at start-up, and
				// repaint recomputes everything from them.
				nen = datetime[0];
				tuki = datetime[1];
				hi = datetime[2];
				ji = datetime[3];
				fun = datetime[4];
				byou = datetime[5];
				
				isqp.repaint();
				frame.setTitle(frameString());
		    }
		});
		// 地平座標ボタン
		JButton horizontalButton = new JButton("地平座標",new ImageIcon(myPath.init("cpath")+fsep+"cal_sun.png"));
		horizontalButton.addMouseListener(new MouseAdapter(){
		    //クリックで発生
		    public void mouseClicked(MouseEvent e) {
				// Passes the time of the last refresh, not the current clock.
				tihei.init(frame,
						nen,
						tuki,
						hi,
						ji,
						fun,
						byou,
						latitude,
						longitude,
						altitude,
						titenName);
		    }
		});
		// ボタンパネル
		JPanel panel = new JPanel();
		// Zero rows with two columns puts both buttons side by side in one row.
		panel.setLayout(new GridLayout(0, 2));
		panel.add(updateButton);
		panel.add(horizontalButton);
		// コンテントパネル
		Container contentPane = new Container();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(isqp,BorderLayout.CENTER);
		contentPane.add(panel,BorderLayout.SOUTH);
		// フレームにコンテントパネルを追加する
		getContentPane().add(contentPane, BorderLayout.CENTER);
	}
	// メインパネル
	class ImageSQPanel extends JPanel	{
		// 描画
		public void paintComponent(Graphics g)	{	  
			super.paintComponent(g);
			Graphics2D g2d = (Graphics2D) g;
			FontMetrics fmet = getFontMetrics(font);
			int fhe = fmet.getHeight();
			g.setFont(font);
			setBackground(Color.black);
			////////////////////////
			// 円周座標
			///////////////////////
			g.setColor(Color.gray);		// 0°
			// Quadrant labels: top is 0°/春分/0h, left 90°/夏至/6h, bottom 180°/秋分/12h, right
			// 270°/冬至/18h; the grey ones sit 4 px beside the white centre word.
			g.drawString("0°",
					space+koudou/2-(fmet.stringWidth("春分")/2)-fmet.stringWidth("0°") - 4,
					fhe
					);
			g.setColor(Color.white);	// 春分
			g.drawString("春分",
					space+koudou/2-(fmet.stringWidth("春分")/2),
					fhe
					);
			g.setColor(Color.gray);		// 0h
			g.drawString("0h",
					space+koudou/2+(fmet.stringWidth("春分")/2) + 4,
					fhe
					);
			// Three left labels are stacked one line apart so the middle one's baseline is at
			// 174+fhe/2, roughly centred on the orbit's horizontal axis.
			g.drawString("90°",		// 90°
					0,
					space+koudou/2+(fhe/2)-fhe
					);
			g.setColor(Color.white);	// 夏至
			g.drawString("夏至",
					0,
					space+koudou/2+(fhe/2)
					);
			g.setColor(Color.gray);		// 6h
			g.drawString("6h",
					0,
					space+koudou/2+(fhe/2)+fhe
					);
			g.drawString("180°",	// 180°
					space+koudou/2-fmet.stringWidth("秋分")/2 - fmet.stringWidth("180°")- 4,
					isqp.getHeight()-fhe/2
					);
			g.setColor(Color.white);	// 秋分
			g.drawString("秋分",
					space+koudou/2-fmet.stringWidth("秋分")/2,
					isqp.getHeight()-fhe/2
					);
			g.setColor(Color.gray);		// 12h
			g.drawString("12h",
					space+koudou/2+fmet.stringWidth("秋分")/2 + 4,
					isqp.getHeight()-fhe/2
					);
			g.drawString("270°",	// 270°
					isqp.getWidth()-fmet.stringWidth("270°"),
					space+koudou/2+(fhe/2)-fhe
					);
			g.setColor(Color.white);	// 冬至
			g.drawString("冬至",
					isqp.getWidth()-fmet.stringWidth("冬至"),
					space+koudou/2+(fhe/2)
					);
			g.setColor(Color.gray);		// 18h
			g.drawString("18h",
					isqp.getWidth()-fmet.stringWidth("18h"),
					space+koudou/2+(fhe/2)+fhe
					);
			////////////////////////
			// 太陽情報
			///////////////////////
			Hashtable<String, String> sunTimes = riseset.suninit(nen,tuki,hi,latitude,longitude,altitude);
			String sunrisetime = sunTimes.get("sde");	//	日出
			String suntransittime = sunTimes.get("snantyu");	//	南中
			String sunsettime = sunTimes.get("sbotu");	//	日没
			String daylength = sunTimes.get("shiruma");	//	昼長
			String nightlength = sunTimes.get("syoruma");	//	夜長
			// mySyori turns each "hh:mm" into the same henkan.YMDT2JD scale as jd below, for the
			// same date, so the two can be compared directly.
			double sunrise = mySyori(sunrisetime);
			double sunset = mySyori(sunsettime);
			////////////////////////
			// 月出没情報
			///////////////////////
			Hashtable<String, String> moonTimes = riseset.mooninit(nen,tuki,hi,latitude,longitude,altitude);
			String moonrisetime = moonTimes.get("mde"); 	// 月出
			String moontransittime = moonTimes.get("mnantyu"); 	// 南中
			String moonsettime = moonTimes.get("mbotu"); 	// 月没
			double moonrise = 0.0;
			double moonset = 0.0;
			// "--:--" is replaced by 00:00 for rise and 24:00 for set, so the visibility test
			// treats the Moon as already up at the day's start or still up at its end.
			if(moonrisetime.equals("--:--")){
				moonrise = mySyori("00:00");
			} else {
				moonrise = mySyori(moonrisetime);
			}
			if(moonsettime.equals("--:--")){
				moonset = mySyori("24:00");
			} else {
				moonset = mySyori(moonsettime);
			}
			
			////////////////////////
			// 輝面比、位相角、月齢
			///////////////////////
			double jd = 
				henkan.YMDT2JD(nen,tuki,hi,ji,fun,byou);
			double[] koukeisuu = koukei.getKoukei(jd);
			double sunlon = koukeisuu[0];	// 太陽黄経
			double moonlon = koukeisuu[1];	// 月　黄経
			double phaseAngle = koukeisuu[2];	// 位相角
			double illuminatedRatio = koukeisuu[3];	// 輝面比	

			// Earth's offset from the Sun on the radius-80 orbit; y grows downward, so sunlon 0
			// gives (0,-80) at the top (春分), 90 gives (-80,0) on the left (夏至), 180 gives the
			// bottom.
			int solx = (int) (Math.sin((sunlon-180) * Math.PI / 180) * (koudou/2));
			int soly = (int) (Math.cos((sunlon-180) * Math.PI / 180) * (koudou/2));
			// 太陽
			g.setColor(Color.yellow);
			// The +4 on the baseline lowers the glyph so it roughly centres on the point.
			g.drawString("●",space+koudou/2-fmet.stringWidth("●")/2,space+koudou/2+4);
			g.drawLine(
					space+koudou/2,
					space+koudou/2,
					space+koudou/2+solx,
					space+koudou/2+soly
					);
			// 地球
			g.setColor(Color.gray);
			// Full 0–360 arc, i.e. the 160 px orbit circle.
			g.drawArc(space,space,koudou,koudou,0,360);
			g.setColor(Color.cyan);
			g.drawArc(
					space+koudou/2+solx-earthSize/2,
					space+koudou/2+soly-earthSize/2,
					earthSize,
					earthSize,
					0,
					360
					);
			// 月の軌道
			g.setColor(Color.gray);
			g.drawArc(
					space+koudou/2+solx-(earthSize*3/2)/2,
					space+koudou/2+soly-(earthSize*3/2)/2,
					earthSize*3/2,
					earthSize*3/2,
					0,
					360
					);
			// 月
			int mx = (int) (Math.sin((moonlon) * Math.PI / 180) * ((earthSize*3/2)/2));
			int my = (int) (Math.cos((moonlon) * Math.PI / 180) * ((earthSize*3/2)/2));
			g.setColor(Color.red);
			g.drawString("●",space+koudou/2+solx+mx-fmet.stringWidth("●")/2,space+koudou/2+soly+my+4);
			g.drawLine(
					space+koudou/2+solx+mx,
					space+koudou/2+soly+my,
					space+koudou/2+solx,
					space+koudou/2+soly
					);
			String moonAgeStr = 
				myKeta.addZeroP(String.valueOf(koukei.getGeturei(jd)), 1, 3);
			String ratioStr = myKeta.addZeroP(String.valueOf(illuminatedRatio), 1, 3);
			String phaseAngleStr = myKeta.addZeroP(String.valueOf(phaseAngle), 1, 3);
			String moonlonStr = myKeta.addZeroP(String.valueOf(moonlon), 1, 3);
			String sunlonStr = myKeta.addZeroP(String.valueOf(sunlon), 1, 3);
			//////////////////////////////////////
			// 左サイド
			//////////////////////////////////////
			// 月齢
			g.setColor(Color.green);
			g.drawString("月齢",0,fhe);
			g.drawString(moonAgeStr,0,fhe*2);
			// 輝面比
			g.drawString("輝面比",0,fhe*3);
			g.drawString(ratioStr,0,fhe*4);
			// 昼間
			if(jd>=sunrise && jd<sunset){
				g.setColor(Color.yellow);
			} else {
				g.setColor(Color.gray);
			}
			g.drawString("昼間",0,fhe*5);
			g.drawString(daylength,0,fhe*6);
			// 夜間
			if(jd>=sunrise && jd<sunset){
				g.setColor(Color.gray);
			} else {
				g.setColor(Color.cyan);
			}
			g.drawString("夜間",0,fhe*7);
			g.drawString(nightlength,0,fhe*8);
						
			//////////////////////////////////////
			// 右サイド
			//////////////////////////////////////
			// 位相角
			g.setColor(Color.red);
			g.drawString("位相角",isqp.getWidth()-fmet.stringWidth("位相角"),fhe);
			g.drawString(phaseAngleStr,isqp.getWidth()-fmet.stringWidth(phaseAngleStr),fhe*2);
			// 月出
			if(moonset>moonrise){
				if(jd>=moonrise && jd<moonset){
					g.setColor(Color.cyan);
				} else {
					g.setColor(Color.gray);
				}
			} else if(moonset<moonrise){
				if(jd>=moonset && jd<moonrise){
					g.setColor(Color.gray);
				} else {
					g.setColor(Color.cyan);
				}
			}
			// Eight lines stacked upward from the panel bottom in fhe steps, from height-fhe*15/2
			// down to height-fhe/2.
			g.drawString("月出",0,isqp.getHeight()-fhe*15/2);
			g.drawString(moonrisetime,0,isqp.getHeight()-fhe*13/2);
			// 南中
			g.drawString("南中",0,isqp.getHeight()-fhe*11/2);
			g.drawString(moontransittime,0,isqp.getHeight()-fhe*9/2);
			// 月没
			g.drawString("月没",0,isqp.getHeight()-fhe*7/2);
			g.drawString(moonsettime,0,isqp.getHeight()-fhe*5/2);
			// 月黄経
			g.drawString("月黄経",0,isqp.getHeight()-fhe*3/2);
			g.drawString(moonlonStr,0,isqp.getHeight()-fhe/2);

			// 日出
			if(jd>=sunrise && jd<sunset){
				g.setColor(Color.yellow);
			} else {
				g.setColor(Color.gray);
			}
			g.drawString("日出",isqp.getWidth()-fmet.stringWidth("日出"),isqp.getHeight()-fhe*15/2);
			g.drawString(sunrisetime,isqp.getWidth()-fmet.stringWidth(sunrisetime),isqp.getHeight()-fhe*13/2);
			// 南中
			g.drawString("南中",isqp.getWidth()-fmet.stringWidth("南中"),isqp.getHeight()-fhe*11/2);
			g.drawString(suntransittime,isqp.getWidth()-fmet.stringWidth(suntransittime),isqp.getHeight()-fhe*9/2);
			// 日没
			g.drawString("日没",isqp.getWidth()-fmet.stringWidth("日没"),isqp.getHeight()-fhe*7/2);
			g.drawString(sunsettime,isqp.getWidth()-fmet.stringWidth(sunsettime),isqp.getHeight()-fhe*5/2);
			// 太陽黄経
			g.drawString("太陽黄経",isqp.getWidth()-fmet.stringWidth("太陽黄経"),isqp.getHeight()-fhe*3/2);
			g.drawString(sunlonStr,isqp.getWidth()-fmet.stringWidth(sunlonStr),isqp.getHeight()-fhe/2);
			// 画像表示
			String moonImageName = myKeta.addZero(phaseAngleStr.substring(0,phaseAngleStr.indexOf(".")),3);
			moonImageName = moonImageName.substring(0, 2) + "0";
			// getImage loads asynchronously; until loaded getWidth may return -1, and passing the
			// panel as observer makes it repaint when the image arrives.
			Image moonImage = toolkit.getImage(myPath.init("cpath")+fsep+
					"moonimage"+fsep+moonImageName+".gif");
			g.drawImage(moonImage,
					isqp.getWidth()-moonImage.getWidth(this),
					fhe*2+4,
					this
					);
			//////////////////////////////////////
			// 画像表示 太陽位置、月位置
			//////////////////////////////////////
			AffineTransform affineTransform = g2d.getTransform();
			/////////////////////////////
			// 太陽位置
			/////////////////////////////
			affineTransform.rotate((90-sunlon) * Math.PI / 180
					, 
					space+koudou/2+solx,
					space+koudou/2+soly
				);
			// The drawn Earth diameter is vertical before rotation; turning it by 90-sunlon makes
			// it perpendicular to the Earth–Sun line, e.g. sunlon 90 needs no turn since the Sun
			// lies straight to Earth's right.
			g2d.setTransform(affineTransform);
			g2d.setColor(Color.yellow);
			g2d.drawLine(
					space+koudou/2+solx-1,
					space+koudou/2+soly-earthSize/2,
					space+koudou/2+solx,
					space+koudou/2+soly+earthSize/2
					);
			// Undoes the turn so the Moon line starts from the unrotated state.
			affineTransform.rotate(-(90-sunlon) * Math.PI / 180
					, 
					space+koudou/2+solx,
					space+koudou/2+soly
				);
			g2d.setTransform(affineTransform);
			////////////////////////////
			// 月位置
			////////////////////////////
			affineTransform.rotate((90-moonlon) * Math.PI / 180
					, 
					space+koudou/2+solx,
					space+koudou/2+soly
				);
			g2d.setTransform(affineTransform);
			g2d.setColor(Color.red);
			g2d.drawLine(
					space+koudou/2+solx,
					space+koudou/2+soly-earthSize/2,
					space+koudou/2+solx,
					space+koudou/2+soly+earthSize/2
					);
			affineTransform.rotate(-(90-moonlon) * Math.PI / 180
					, 
					space+koudou/2+solx,
					space+koudou/2+soly
				);
			g2d.setTransform(affineTransform);
			/////////////////////////////
			// 経過時間
			////////////////////////////
			affineTransform.rotate((180-sunlon)  * Math.PI / 180
					, 
					space+koudou/2+solx,
					space+koudou/2+soly
				);
			g2d.setTransform(affineTransform);
			// Then 0.25° per minute of clock time (1440 minutes for 360°) turns it back: at 00:00
			// the dot faces away from the Sun, at 12:00 toward it.
			affineTransform.rotate((-(0.25*(ji*60+fun))) * Math.PI / 180
					, 
					space+koudou/2+solx,
					space+koudou/2+soly
				);
			g2d.setTransform(affineTransform);
			g2d.setColor(Color.green);
			// g and g2d are the same object, so this dot is drawn under the rotated transform.
			g.drawString("●",
					space+koudou/2+solx-3,
					space+koudou/2+soly+earthSize/2+3);
		}
	}
	
	/**
	 * 日時を取得する
	 * @return int[] 日時情報(年、月、日、時、分、秒)
	 */
	public static int[] timeSyori(){
		GregorianCalendar cal = new GregorianCalendar();
		int[] intary = new int[6];
		intary[0] = cal.get(Calendar.YEAR);	//年
		// Calendar.MONTH counts from 0, so 1 is added to get 1–12.
		intary[1] = cal.get(Calendar.MONTH) + 1;	//月
		intary[2] = cal.get(Calendar.DAY_OF_MONTH); // 日
		intary[3] = cal.get(Calendar.HOUR_OF_DAY) ; // 時
		intary[4] = cal.get(Calendar.MINUTE) ; // 分
		intary[5] = cal.get(Calendar.SECOND) ; // 秒
		return intary;
	}

	/**
	 * 時情報を処理する
	 * @param str String 時情報(hh:mm)
	 * @return double ユリウス日
	 */
	public double mySyori(String str){
		// Hour and minute default to 0, so "12" alone reads as 12:00; only the first two
		// colon-separated tokens are used.
		int shh = 0;
		int smm = 0;
		StringTokenizer st = new StringTokenizer(str,":");
		int scou = 0;
		while(st.hasMoreTokens())	{
			if(scou==0){
				shh = Integer.parseInt(st.nextToken());
			} else if(scou==1){
				smm = Integer.parseInt(st.nextToken());
			} 
			++scou;
		}
		// Combines the parsed time with the stored date and zero seconds; a non-numeric part
		// throws NumberFormatException during painting.
		return henkan.YMDT2JD(nen,tuki,hi,shh,smm,0);
	}
	
	/**
	 * ウィンドウタイトルを作成する
	 * @return String ウィンドウタイトル(yyyy/mm/dd hh:mm:ss - 地点 緯度-経度) 
	 */
	public static String frameString(){
		// Date and time are zero-padded via myKeta.addZero to 4 and 2 digits, followed by the site
		// name and latitude and longitude joined by "-".
		return myKeta.addZero(String.valueOf(nen),4) + "/" + myKeta.addZero(String.valueOf(tuki),2) + "/"
		+ myKeta.addZero(String.valueOf(hi),2) + " "
		+ myKeta.addZero(String.valueOf(ji),2) + ":"
		+ myKeta.addZero(String.valueOf(fun),2) + ":"
		+ myKeta.addZero(String.valueOf(byou),2) + 
		" - " +  titenName + " "
		+ String.valueOf(latitude) + "-"
		+ String.valueOf(longitude);
	}
	
}

/*
 * Shows a paged help window. Each page is a table file named basePath plus the page number plus
 * ".hlp", and each row places one item on a grid: an image, text, an internal page link, a web
 * link, a registration or version label, or text read from another file. The constructor builds
 * the button bar and scroll pane, then calls showPage, which rebuilds the page content and enables
 * the navigation buttons. actionPerformed changes pageNumber, and with it the back and forward
 * stacks when stackNavigation is on, then calls showPage again. The static currentDialog records
 * the open dialog, and a new one disposes it. A file named basePath plus "auto" turns automatic
 * display on, and the checkbox creates or deletes it.
 */
package zalritro.dialogs;

import db.Log;
import db.Table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import zalritro.FormPanel;
import zalritro.gui;
import zalritro.utils.BrowserLauncher;
import zalritro.utils.ResourceUtils;

public class HelpDialog extends JFrame implements ActionListener, WindowListener
{
    /**
     * This panel is only a first value. showPage builds a fresh one for every page and swaps it
     * into the scroll pane.
     */
    FormPanel contentPanel=new FormPanel();
    JScrollPane scrollpane;
    FormPanel pagePanel;
    JCheckBox showOnStartup;
    JButton mainButton,prevButton,nextButton,closeButton;
    /**
     * A light warm gray used as the background of the four bottom buttons.
     */
    Color background=new Color(230,230,220);
    /**
     * Page 1 is the main page. The page read is basePath + pageNumber + ".hlp", so page 3 loads
     * basePath + "3.hlp".
     */
    int pageNumber=1;
    /**
     * The two stacks hold Integer page numbers, with the top at the end of the Vector. They change
     * only when stackNavigation is true.
     */
    Vector backStack=new Vector();
    Vector forwardStack=new Vector();
    String basePath;
    boolean autoShow=false;
    boolean showCheckbox=false;
    boolean stackNavigation=true;
    Component owner=null;
    /**
     * Each row pairs a link button with its target: an Integer page number for an internal link,
     * or a String URL for a web link. Only the first linkCount rows belong to the current page,
     * and there is room for 60.
     */
    Object[][] links=new Object[60][2];
    int linkCount=0;

    /**
     * Shared by all instances, so a newly built dialog can close the one already open.
     */
    static HelpDialog currentDialog=null;

    public HelpDialog(Component arg_owner, String arg_path, String arg_title, boolean arg_showCheckbox, boolean arg_autoShow, boolean arg_stackNavigation, int width, int height)
    {
        super("zalritro "+arg_title);
        // Closing through the window frame goes through windowClosing, which clears currentDialog
        // before disposing, the same as the Close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        this.addWindowListener(this);
        // The previous dialog is disposed before this one registers itself, so only the newest
        // stays open.
        if (currentDialog!=null) currentDialog.dispose();
        currentDialog=this;
        basePath=arg_path;
        owner=arg_owner;
        showCheckbox=arg_showCheckbox;
        autoShow=arg_autoShow;
        stackNavigation=arg_stackNavigation;
        //if auto and indicator file does not exist then show nothing
        if ((autoShow) && (!gui.isApplet()) &&
           (!(new File(basePath+"auto")).exists()))
            {
                // With automatic display requested in an application and no indicator file,
                // construction stops here. The frame is disposed before any panel or button is
                // built and is never made visible.
                dispose();
                return;
            }
        setIconImage(ResourceUtils.loadIcon("img/icon.png").getImage());
        // The frame is kept hidden while its parts are built and sized, and is shown only at the
        // end of the constructor.
        setVisible(false);
        
        //content
        pagePanel=new FormPanel();
        setContentPane(pagePanel);
        
        //bottom line
        FormPanel bottomPanel=new FormPanel();
        
        showOnStartup=new JCheckBox("Show on next startup");
        showOnStartup.addActionListener(this);
        // The checkbox is always added and only hidden when not wanted. In an applet it stays
        // unselected because no indicator file is checked.
        bottomPanel.addComponent(showOnStartup,0,0,1,1,0,0);
        if (showCheckbox)
        {
            //use checkbox
            if (!gui.isApplet())
            {
                //in application, set if indicator file exists
                java.io.File f=new java.io.File(basePath+"auto");
                // The box reflects whether the indicator file exists right now, so a later
                // showOnStartup click keeps the file and the box in step.
                showOnStartup.setSelected(f.exists());
            }
        }
        else showOnStartup.setVisible(false);

        closeButton=new JButton("Close");
        closeButton.addActionListener(this);
        closeButton.setBackground(background);
        bottomPanel.addComponent(closeButton,1,0,1,1,1,0,0,GridBagConstraints.WEST);
        
        mainButton=new JButton("Main");
        mainButton.addActionListener(this);
        mainButton.setBackground(background);
        bottomPanel.addComponent(mainButton,2,0,1,1,0,0);
        
        prevButton=new JButton("<<");
        prevButton.addActionListener(this);
        prevButton.setBackground(background);
        bottomPanel.addComponent(prevButton,3,0,1,1,0,0);
        
        nextButton=new JButton(">>");
        nextButton.addActionListener(this);
        nextButton.setBackground(background);
        bottomPanel.addComponent(nextButton,4,0,1,1,0,0);
        
        pagePanel.addComponent(bottomPanel,0,1,1,1,1,0,1,GridBagConstraints.EAST);
        // Each new dialog starts on the main page, whatever page an earlier dialog showed.
        pageNumber=1;

        contentPanel.setBackground(Color.white);

        //scrollpanel for contentpanel
        scrollpane=new JScrollPane(contentPanel,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // increase scrolling speed 10 times
        scrollpane.getVerticalScrollBar().setUnitIncrement(10*scrollpane.getVerticalScrollBar().getUnitIncrement());
        // Both scroll bars step ten times their default unit. For example, an increment of 1 pixel
        // becomes 10.
        scrollpane.getHorizontalScrollBar().setUnitIncrement(10*scrollpane.getHorizontalScrollBar().getUnitIncrement());

        pagePanel.addComponent(scrollpane,0,0,1,1,1,1);

        // showPage uses scrollpane and all four buttons, so it can only run after they are built.
        showPage();

        //resize
        Dimension d=new java.awt.Dimension(width,height);
        // Setting the preferred, minimum and maximum size to width x height makes pack size the
        // frame around exactly that area, whatever the page holds.
        pagePanel.setPreferredSize(d);
        pagePanel.setMinimumSize(d);
        pagePanel.setMaximumSize(d);
        
        pack();
        // The frame is placed at the point gui.locationBeside returns for this frame and the owner
        // component.
        Point point=gui.locationBeside(this,owner);
        setLocation((int)point.getX(),(int)point.getY());
        setVisible(true);
    }

    /**
     * Only runs outside an applet. Each row of the 11-column page table uses columns 0–5 as
     * integer layout arguments, 6 as a fill code, 7 as an anchor code, 8 as text or a file name, 9
     * as the item type, and 10 as a link target.
     */
    public void showPage()
    {
        if (!gui.isApplet())
        {
            // The link table restarts at zero, because the old page's buttons go away with the old
            // content panel.
            linkCount=0;
            String helpFileName=basePath+pageNumber+".hlp";
            Table helpFile=new Table(helpFileName,11);
            // A new panel for each page stops items from the previous page from staying in the
            // view.
            contentPanel=new FormPanel();
            contentPanel.setBackground(Color.white);
            for (int i=0;i<helpFile.rowCount();i++)
            {
                // Rows with an unknown fill or anchor code keep these defaults: fill BOTH, anchor
                // NORTH.
                int fill=GridBagConstraints.BOTH;
                int anchor=GridBagConstraints.NORTH;
                // Fill codes are N for none, B for both, V for vertical and H for horizontal.
                if (helpFile.getString(i,6).compareTo("N")==0) fill=GridBagConstraints.NONE; else
                if (helpFile.getString(i,6).compareTo("B")==0) fill=GridBagConstraints.BOTH; else
                if (helpFile.getString(i,6).compareTo("V")==0) fill=GridBagConstraints.VERTICAL; else
                if (helpFile.getString(i,6).compareTo("H")==0) fill=GridBagConstraints.HORIZONTAL;
                // Anchor codes are compass abbreviations, with C for center. Any other value
                // leaves the anchor at NORTH.
                if (helpFile.getString(i,7).compareTo("NW")==0) anchor=GridBagConstraints.NORTHWEST; else
                if (helpFile.getString(i,7).compareTo("N")==0) anchor=GridBagConstraints.NORTH; else
                if (helpFile.getString(i,7).compareTo("NE")==0) anchor=GridBagConstraints.NORTHEAST; else
                if (helpFile.getString(i,7).compareTo("W")==0) anchor=GridBagConstraints.WEST; else
                if (helpFile.getString(i,7).compareTo("C")==0) anchor=GridBagConstraints.CENTER; else
                if (helpFile.getString(i,7).compareTo("E")==0) anchor=GridBagConstraints.EAST; else
                if (helpFile.getString(i,7).compareTo("SW")==0) anchor=GridBagConstraints.SOUTHWEST; else
                if (helpFile.getString(i,7).compareTo("S")==0) anchor=GridBagConstraints.SOUTH; else
                if (helpFile.getString(i,7).compareTo("SE")==0) anchor=GridBagConstraints.SOUTHEAST;
                // The type in column 9 picks the item kind. For "png", the image path is basePath
                // + column 8 + ".png", so a name "intro" loads basePath + "intro.png".
                if (helpFile.getString(i,9).compareTo("png")==0)
                {
                    //picture
                    contentPanel.addComponent(
                        new JLabel(
                            ResourceUtils.loadIcon(
                                basePath+helpFile.getString(i,8)+"."+helpFile.getString(i,9))),
								helpFile.getInt(i,0),helpFile.getInt(i,1),helpFile.getInt(i,2),helpFile.getInt(i,3),helpFile.getInt(i,4),helpFile.getInt(i,5),fill,anchor);
                }
                else if (helpFile.getString(i,9).compareTo("TEXT")==0)
                {
                    //in-line text
                    contentPanel.addComponent(
                        new JLabel(helpFile.getString(i,8)),
								helpFile.getInt(i,0),helpFile.getInt(i,1),helpFile.getInt(i,2),helpFile.getInt(i,3),helpFile.getInt(i,4),helpFile.getInt(i,5),fill,anchor);
                }
                else if (helpFile.getString(i,9).compareTo("LINK")==0)
                {
                    //link to internal page
                    JButton jb=new JButton("<html><body><u>"+helpFile.getString(i,8)+"</u></body></html>");
                    // A borderless, underlined button with a hand cursor looks like a hyperlink
                    // but still reports clicks to actionPerformed.
                    jb.setBorderPainted(false);
                    jb.addActionListener(this);
                    jb.setBackground(null);
                    jb.setCursor (Cursor.getPredefinedCursor (Cursor.HAND_CURSOR));
                    links[linkCount][0]=jb;
                    // Column 10 must hold a whole number here. A non-numeric value makes the
                    // Integer constructor throw NumberFormatException, which stops building the
                    // page.
                    links[linkCount][1]=new Integer(helpFile.getString(i,10));
                    linkCount++;
                    contentPanel.addComponent(
                        jb,
								helpFile.getInt(i,0),helpFile.getInt(i,1),helpFile.getInt(i,2),helpFile.getInt(i,3),helpFile.getInt(i,4),helpFile.getInt(i,5),fill,anchor);
                }
                else if (helpFile.getString(i,9).compareTo("HTTPLINK")==0)
                {
                    //web link
                    JButton jb=new JButton("<html><body><u>"+helpFile.getString(i,8)+"</u></body></html>");
                    jb.setBorderPainted(false);
                                        jb.setFocusPainted(false);
                    jb.addActionListener(this);
                    jb.setBackground(null);
                    jb.setCursor (Cursor.getPredefinedCursor (Cursor.HAND_CURSOR));
                    links[linkCount][0]=jb;
                    // The web address is kept as a String, and that type is what actionPerformed
                    // uses to tell it apart from an internal page number.
                    links[linkCount][1]=helpFile.getString(i,10);
                    linkCount++;
                    contentPanel.addComponent(
                        jb,
								helpFile.getInt(i,0),helpFile.getInt(i,1),helpFile.getInt(i,2),helpFile.getInt(i,3),helpFile.getInt(i,4),helpFile.getInt(i,5),fill,anchor);
                }
                else if (helpFile.getString(i,9).compareTo("REGINFO")==0)
                {
                    // The label shows the registration fields from gui when gui.isLicensed is
                    // true. Otherwise it shows a fixed "Evaluation Mode" notice.
                    String out="";
                    if (gui.isLicensed())
                    {
                        out+="<html><body>";
                        out+="Registered to: <b>"+gui.licenseName+" - ";
                        out+=""+gui.licenseOwner+" "+gui.licenseCompany+"</b><br>";
                        out+="License type: <b>"+gui.licenseType+"</b><br>";
                        out+="Registration date: <b>"+gui.licenseDate+"</b><br>";
                        out+="</body></html>";
                    }
                        else out+="<html><body><b>Evaluation Mode</b></body></html>";
                    contentPanel.addComponent(
                        new JLabel(out),
								helpFile.getInt(i,0),helpFile.getInt(i,1),helpFile.getInt(i,2),helpFile.getInt(i,3),helpFile.getInt(i,4),helpFile.getInt(i,5),fill,anchor);
                }
                else if (helpFile.getString(i,9).compareTo("VERINFO")==0)
                {
                    // The version label is fixed text, not read from the page file.
                    contentPanel.addComponent(
                        new JLabel("<html><body><b>v1.8&nbsp;&nbsp;&nbsp;  </b></body></html>"),
						helpFile.getInt(i,0),helpFile.getInt(i,1),helpFile.getInt(i,2),helpFile.getInt(i,3),helpFile.getInt(i,4),helpFile.getInt(i,5),fill,anchor);
                }
                else
                {
                    //text read from a separate file
                    File fl=new File(basePath+helpFile.getString(i,8)+"."+helpFile.getString(i,9));
                    // The buffer is sized to the file length. For a missing file, length is 0, so
                    // the error is logged and an empty label is still added.
                    char[] charArray=new char[(int)fl.length()];
                    try
                    {
                        // Any type not matched above is treated as a file extension: the label
                        // text comes from basePath + column 8 + "." + column 9.
                        FileReader fr=new FileReader(basePath+helpFile.getString(i,8)+"."+helpFile.getString(i,9));
                        fr.read(charArray);
                        fr.close();
                    }catch (FileNotFoundException e) {Log.error("File not found:",e); } catch (IOException ec) {Log.error("IOException:",ec); }
                    contentPanel.addComponent(
                        new JLabel(new String(charArray)),
								helpFile.getInt(i,0),helpFile.getInt(i,1),helpFile.getInt(i,2),helpFile.getInt(i,3),helpFile.getInt(i,4),helpFile.getInt(i,5),fill,anchor);
                }
            }
            // The new panel replaces the old one in the viewport. The invalidate and validate
            // calls then lay out the changed content.
            scrollpane.setViewportView(contentPanel);
            pagePanel.invalidate();
            contentPanel.invalidate();
            pagePanel.validate();

            // In stack mode, each arrow is enabled only when its stack holds a page to go to.
            if (stackNavigation)
            {
                //next/prev button logic
                nextButton.setEnabled(forwardStack.size()>0);
                prevButton.setEnabled(backStack.size()>0);
            }
            else
            {
                //prev/next button sequential page logic
                File nextPage=new File(basePath+(pageNumber+1)+".hlp");
                // In sequential mode, an arrow is enabled only if the neighbor file exists. From
                // page 3, next checks "4.hlp" and previous checks "2.hlp".
                nextButton.setEnabled(nextPage.exists());
                File prevPage=new File(basePath+(pageNumber-1)+".hlp");
                prevButton.setEnabled(prevPage.exists());
            }

            //Main button enabled if page 1 exists and is not the current page
            File mainPage=new File(basePath+"1.hlp");
            // The Main button stays disabled while page 1 is shown, and also when "1.hlp" is
            // missing.
            mainButton.setEnabled((mainPage.exists()) && (pageNumber!=1));
        }
    }

    /**
     * The source of the event picks the action. Any source that is not one of the five fixed
     * controls is looked up in the link table.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object s=e.getSource();
        if (s==mainButton)
        {
            // Main works like following a link: the current page goes onto the back stack and
            // forward history is dropped. A press while already on page 1 changes neither stack.
            if ((stackNavigation) && (pageNumber!=1))
            {
                backStack.add(new Integer(pageNumber));
                forwardStack.clear();
            }
            pageNumber=1;
            showPage();
        }
        else if (s==nextButton)
        {
            // In sequential mode the page number moves without a check, because showPage disables
            // the arrow when the neighboring file is missing.
            if (stackNavigation)
            {
                if (forwardStack.size()>0)
                {
                    // The top forward entry becomes the page, and the page being left goes onto
                    // the back stack, so Previous returns to it.
                    Integer next=(Integer)forwardStack.remove(forwardStack.size()-1);
                    backStack.add(new Integer(pageNumber));
                    pageNumber=next.intValue();
                }
            }
            else pageNumber++;
            showPage();
        }
        else if (s==prevButton)
        {
            if (stackNavigation)
            {
                if (backStack.size()>0)
                {
                    // This mirrors Next: the top back entry becomes the page, and the page being
                    // left goes onto the forward stack.
                    Integer prev=(Integer)backStack.remove(backStack.size()-1);
                    forwardStack.add(new Integer(pageNumber));
                    pageNumber=prev.intValue();
                }
            }
            else pageNumber--;
            showPage();
        }
        else if (s==closeButton)
        {
            // Clearing currentDialog means the next dialog built has nothing to dispose.
            dispose();
            currentDialog=null;
        }
        else if (s==showOnStartup)
        {
            //stuff for autoshow checkbox
            File f;
            // A checked box creates the indicator file and an unchecked box deletes it. If
            // creating it fails, the error is logged and the box is cleared so it matches the
            // disk.
            if (showOnStartup.isSelected())
            {
                f=new File(basePath+"auto");
                try{if (!f.exists()) f.createNewFile();} catch (IOException e1) {Log.error("IOException:",e1); showOnStartup.setSelected(false);}
            }
            else
            {
                f=new File(basePath+"auto");
                if (f.exists()) f.delete();
            }
        }
        else //links
        {
            // Only the current page's links are searched, matching the button instance that fired
            // the event.
            for (int i=0;i<linkCount;i++)
            {
                if (links[i][0]==s)
                {
                    // The target's type decides the action. An Integer opens an internal page with
                    // the same stack rule as Main. Anything else is passed as a String to
                    // BrowserLauncher.openURL, with an IOException logged.
                    if (links[i][1].getClass().isAssignableFrom(Integer.class))
                    {
                        if (stackNavigation)
                        {
                            backStack.add(new Integer(pageNumber));
                            forwardStack.clear();
                        }
                        pageNumber=((Integer)links[i][1]).intValue();
                        showPage();
                    }
                    else try {BrowserLauncher.openURL((String)links[i][1]);} catch (IOException ec) {Log.error("IOException:",ec);}
                }
            }
        }
    }
    public void windowOpened(WindowEvent e) {}
    /**
     * This does the same work as the Close button, in the opposite order, since closing the frame
     * itself does nothing.
     */
    public void windowClosing(WindowEvent event) { currentDialog=null; dispose(); }
    public void windowClosed(WindowEvent event) {}
    public void windowIconified(WindowEvent event) {}
    public void windowDeiconified(WindowEvent event) {}
    public void windowActivated(WindowEvent event) {}
    public void windowDeactivated(WindowEvent event) {}
}

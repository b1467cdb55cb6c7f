/*
 * Shows a registration dialog whose content depends on the license state reported by gui. When
 * gui.isLicensed() is false, the dialog offers name and key fields and checks them with
 * gui.checkLicense. On success it marks the program licensed and writes the name and key to a
 * file. When the program is already licensed, the dialog instead shows the license details read
 * from fields of gui. Both panels are inner classes, so their dispose() calls close the enclosing
 * dialog. The constructor builds, sizes, positions and shows the dialog in one pass.
 */
package zalritro.dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import zalritro.gui;
import zalritro.utils.BrowserLauncher;

public class RegistrationDialog extends JDialog {
    
    /**
     * Holds whichever of the two panels the constructor chose; it becomes the dialog's content
     * pane.
     */
    JPanel   contentPanel ;
    
    /**
     * parentFrame is cast to JFrame, so any other Component type throws ClassCastException, while
     * null passes the cast. This JDialog constructor makes the dialog modeless, so setVisible
     * returns at once and the caller does not wait for registration to finish.
     */
    public RegistrationDialog(Component parentFrame) {
        super((JFrame) parentFrame, "zalritro - Registration") ;
        if (gui.isLicensed()) {
            contentPanel = new RegisteredPanel() ;
        } else {
            contentPanel = new RegistrationPanel();
        }
        
        // Closing the window disposes the dialog, the same end as the panels' Cancel and OK paths.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE) ;
        setContentPane(contentPanel) ;
        // pack runs before positioning, so the dialog already has its packed size when passed to
        // gui.locationCentered.
        pack() ;
        Point p = gui.locationCentered(this, parentFrame);
        // Point holds int coordinates, so casting the double getters back to int loses nothing.
        setLocation((int)p.getX(), (int)p.getY()) ;
        setVisible(true) ;
    }


    
    /**
     * Non-static inner class, so dispose() here closes the enclosing RegistrationDialog, since
     * JPanel has no dispose method. Columns 0 and 3 are spacers; columns 1 and 2 hold rows 0 to 8
     * of content, with Ok and Cancel sharing row 8.
     */
    class RegistrationPanel extends JPanel implements ActionListener {
        
        JLabel      bottomSpacer ;
        JLabel      introLabel ;
        JLabel      notPaidLabel;
        JButton     purchaseButton;
        JLabel      trialLabel ;
        JLabel      nameLabel ;
        JTextField  nameField ;
        JLabel      keyLabel ;
        JTextField  keyField ;
        JButton     cancelButton;
        JButton     okButton;
        JLabel      leftSpacer ;
        JLabel      rightSpacer ;
        
        public RegistrationPanel(){
            
            super() ;
            GridBagLayout       gbl = new GridBagLayout() ;
            GridBagConstraints  gbc = new GridBagConstraints() ;

            setLayout(gbl) ;
            
            // The spacer in row 9 is the only component with a vertical weight, so it absorbs all
            // extra height and keeps the content pinned to the top.
            bottomSpacer = new JLabel("") ;
            gbc.gridx    = 0 ;
            gbc.gridy    = 9 ;
            gbc.gridwidth  = 4 ;
            gbc.gridheight = 1 ;
            gbc.fill       = GridBagConstraints.BOTH ;
            gbc.weightx    = 1.0 ;
            gbc.weighty    = 1.0 ;
            gbc.anchor     = GridBagConstraints.NORTH ;
            gbl.setConstraints(bottomSpacer, gbc) ;
            add(bottomSpacer) ;
            
            introLabel  = new JLabel("<html><body>"
                                    +"<br>"
                    +"If you paid the <b><i>zalritro</i></b> registration fee and received a license,"
                                    +"<br> "
                    +"please enter <b>Registration Name</b> and a <b>License Key</b>"
                    +" in the fields below." 
                                    +"<br>"
                                    +"</body></html>") ;
            gbc.gridx    = 1 ;
            gbc.gridy    = 0 ;
            gbc.gridwidth  = 2 ;
            gbc.gridheight = 1 ;
            gbc.fill       = GridBagConstraints.BOTH ;
            gbc.weightx    = 0.0 ;
            gbc.weighty    = 0.0 ;
            gbc.anchor     = GridBagConstraints.NORTH ;
            gbl.setConstraints(introLabel, gbc) ;
            add(introLabel) ;

            notPaidLabel  = new JLabel("<html><body>"
                    +"If you have not yet paid the <b><i>zalritro</i></b> registration fee" 
                    +" you can do so by going to:" 
                    +"</body></html>") ;
            gbc.gridx    = 1 ;
            gbc.gridy    = 1 ;
            gbc.gridwidth  = 2 ;
            gbc.gridheight = 1 ;
            gbc.fill       = GridBagConstraints.BOTH ;
            gbc.weightx    = 0.0 ;
            gbc.weighty    = 0.0 ;
            gbc.anchor     = GridBagConstraints.NORTH ;
            gbl.setConstraints(notPaidLabel, gbc) ;
            add(notPaidLabel) ;
            
            // Given a hand cursor and a white background; a click opens the purchase page through
            // actionPerformed.
            purchaseButton  = new JButton("www.guibuilder.example") ;
            purchaseButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)) ;
            purchaseButton.setBackground(Color.white) ;
            purchaseButton.addActionListener(this) ;
            gbc.gridx    = 1 ;
            gbc.gridy    = 2 ;
            gbc.gridwidth  = 2 ;
            gbc.gridheight = 1 ;
            // Vertical fill keeps the button at its own width, centred within its two-column span
            // instead of stretched across it.
            gbc.fill       = GridBagConstraints.VERTICAL ;
            gbc.weightx    = 0.0 ;
            gbc.weighty    = 0.0 ;
            gbc.anchor     = GridBagConstraints.NORTH ;
            gbl.setConstraints(purchaseButton, gbc) ;
            add(purchaseButton) ;
            
            trialLabel  = new JLabel("<html><body>"
                    +"or continue to use <b><i>zalritro</i></b>" 
                    +" trial version for evaluation purposes only." 
                    +"</body></html>") ;
            gbc.gridx    = 1 ;
            gbc.gridy    = 3 ;
            gbc.gridwidth  = 2 ;
            gbc.gridheight = 1 ;
            gbc.fill       = GridBagConstraints.BOTH ;
            gbc.weightx    = 0.0 ;
            gbc.weighty    = 0.0 ;
            gbc.anchor     = GridBagConstraints.NORTH ;
            gbl.setConstraints(trialLabel, gbc) ;
            add(trialLabel) ;
            
            nameLabel  = new JLabel("<html><body>"
                    +"<b>Registration Name</b>" 
                    +"</body></html>") ;
            gbc.gridx    = 1 ;
            gbc.gridy    = 4 ;
            gbc.gridwidth  = 2 ;
            gbc.gridheight = 1 ;
            gbc.fill       = GridBagConstraints.BOTH ;
            gbc.weightx    = 0.0 ;
            gbc.weighty    = 0.0 ;
            gbc.anchor     = GridBagConstraints.NORTH ;
            gbl.setConstraints(nameLabel, gbc) ;
            add(nameLabel) ;

            nameField  = new JTextField() ;
            gbc.gridx    = 1 ;
            gbc.gridy    = 5 ;
            gbc.gridwidth  = 2 ;
            gbc.gridheight = 1 ;
            gbc.fill       = GridBagConstraints.BOTH ;
            gbc.weightx    = 0.0 ;
            gbc.weighty    = 0.0 ;
            gbc.anchor     = GridBagConstraints.NORTH ;
            gbl.setConstraints(nameField, gbc) ;
            add(nameField) ;
            
            keyLabel  = new JLabel("<html><body>"
                    +"<b>License Key</b>" 
                    +"</body></html>") ;
            gbc.gridx    = 1 ;
            gbc.gridy    = 6 ;
            gbc.gridwidth  = 2 ;
            gbc.gridheight = 1 ;
            gbc.fill       = GridBagConstraints.BOTH ;
            gbc.weightx    = 0.0 ;
            gbc.weighty    = 0.0 ;
            gbc.anchor     = GridBagConstraints.NORTH ;
            gbl.setConstraints(keyLabel, gbc) ;
            add(keyLabel) ;

            keyField  = new JTextField() ;
            gbc.gridx    = 1 ;
            gbc.gridy    = 7 ;
            gbc.gridwidth  = 2 ;
            gbc.gridheight = 1 ;
            gbc.fill       = GridBagConstraints.BOTH ;
            gbc.weightx    = 0.0 ;
            gbc.weighty    = 0.0 ;
            gbc.anchor     = GridBagConstraints.NORTH ;
            gbl.setConstraints(keyField, gbc) ;
            add(keyField) ;

            // Ok sits in column 1 and Cancel in column 2, so Ok appears on the left. All four
            // columns carry weight 1, so extra width is shared among them.
            cancelButton  = new JButton("Cancel") ;
            cancelButton.addActionListener(this) ;
            gbc.gridx    = 2 ;
            gbc.gridy    = 8 ;
            gbc.gridwidth  = 1 ;
            gbc.gridheight = 1 ;
            gbc.fill       = GridBagConstraints.BOTH ;
            gbc.weightx    = 1.0 ;
            gbc.weighty    = 0.0 ;
            gbc.anchor     = GridBagConstraints.NORTH ;
            gbl.setConstraints(cancelButton, gbc) ;
            add(cancelButton) ;

            okButton  = new JButton("Ok") ;
            okButton.addActionListener(this) ;
            gbc.gridx    = 1 ;
            gbc.gridy    = 8 ;
            gbc.gridwidth  = 1 ;
            gbc.gridheight = 1 ;
            gbc.fill       = GridBagConstraints.BOTH ;
            gbc.weightx    = 1.0 ;
            gbc.weighty    = 0.0 ;
            gbc.anchor     = GridBagConstraints.NORTH ;
            gbl.setConstraints(okButton, gbc) ;
            add(okButton) ;

            // left spacer
            leftSpacer = new JLabel("") ;
            // The 10 by 10 preferred size gives a side margin at the packed size. The weight lets
            // the margin grow when the dialog widens.
            leftSpacer.setPreferredSize(new Dimension(10, 10)) ;
            gbc.gridx    = 0 ;
            gbc.gridy    = 0 ;
            gbc.gridwidth  = 1 ;
            // A gridheight of 9 covers rows 0 to 8, the full height of the content but not the
            // bottom spacer row.
            gbc.gridheight = 9 ;
            gbc.fill       = GridBagConstraints.BOTH ;
            gbc.weightx    = 1.0 ;
            gbc.weighty    = 0.0 ;
            gbc.anchor     = GridBagConstraints.NORTH ;
            gbl.setConstraints(leftSpacer, gbc) ;
            add(leftSpacer) ;

            // right spacer
            rightSpacer = new JLabel("") ;
            rightSpacer.setPreferredSize(new Dimension(10, 10)) ;
            gbc.gridx    = 3 ;
            gbc.gridy    = 0 ;
            gbc.gridwidth  = 1 ;
            gbc.gridheight = 9 ;
            gbc.fill       = GridBagConstraints.BOTH ;
            gbc.weightx    = 1.0 ;
            gbc.weighty    = 0.0 ;
            gbc.anchor     = GridBagConstraints.NORTH ;
            gbl.setConstraints(rightSpacer, gbc) ;
            add(rightSpacer) ;
        }
    
    
        /**
         * The three source checks are separate ifs, but an event has one source, so at most one
         * branch acts. For Ok, name and key are trimmed first, so surrounding spaces affect
         * neither the check nor the stored file. An invalid pair shows an error and leaves the
         * dialog open for another try.
         */
        public void actionPerformed(ActionEvent event) {
            
            if (event.getSource() == okButton) {
                
                // A relative path, resolved against the process working directory. The config
                // directory is not created here, so if it is absent the stream constructor throws
                // FileNotFoundException.
                File licenseFile = new File("config/license") ;
                
                String name = nameField.getText().trim() ;
                String key  = keyField.getText().trim() ;
                
                if (!gui.checkLicense(name, key)) {
                    JOptionPane.showMessageDialog(this, "The License Key is not valid ", "Error", JOptionPane.ERROR_MESSAGE) ;
                } else {
                    // The modal success message comes first, then the licensed flag is set, then
                    // the file is written. A failed write therefore still leaves the program
                    // licensed and the dialog still closes.
                    JOptionPane.showMessageDialog(this, "Registration completed successfully", "Registration", JOptionPane.INFORMATION_MESSAGE) ;
                    gui.setLicensed(true) ;
                    
                    try {
                        FileOutputStream licenseFileOS = new FileOutputStream(licenseFile) ;
                        // getBytes uses the platform default charset, so a non-ASCII name can
                        // yield more bytes than characters. The lengths are taken from the byte
                        // arrays for that reason.
                        int nameLen = name.getBytes().length ;
                        int keyLen  = key.getBytes().length ;
                        licenseFileOS.write(name.getBytes(), 0, nameLen) ;
                        // The file holds the name, a CR LF pair, then the key with no trailing
                        // line break. write(int) keeps only the low byte, so each of these chars
                        // becomes one byte. For example, name "Ann" and key "K1" give 3 + 2 + 2 =
                        // 7 bytes.
                        licenseFileOS.write((char)'\r') ;
                        licenseFileOS.write((char)'\n') ;
                        licenseFileOS.write(key.getBytes(), 0, keyLen) ;
                        licenseFileOS.close() ;
                    } catch (FileNotFoundException e) {
                        // Write failures are only printed to standard output; the user has already
                        // seen the success message.
                        System.out.println(e.getMessage()) ;
                    } catch (IOException    e) {
                        System.out.println(e.getMessage()) ;
                    }
                    dispose();
                }
            }
    
            if (event.getSource() == cancelButton) {
                dispose() ;
            }        
    
            // An IOException from BrowserLauncher is dropped by the empty catch, so the dialog
            // gives no feedback if the launch fails.
            if (event.getSource() == purchaseButton) {
                try {   
                    BrowserLauncher.openURL("http://www.guibuilder.example/purchase.html?R=j2");
                } catch (IOException e) {
                    ;
                }
            }       
        }
    }


    /**
     * Shown when already licensed: a centred HTML summary of the license and a single OK button
     * that closes the dialog.
     */
    class RegisteredPanel extends JPanel implements ActionListener {
    
        JButton     okButton ;
        JLabel      infoLabel ;
    
        public RegisteredPanel(){
            
            super() ;
            GridBagLayout       gbl = new GridBagLayout() ;
            GridBagConstraints  gbc = new GridBagConstraints() ;
            
            setLayout(gbl) ;
            
            // The summary lists the name, then owner and company on one bold line, then the
            // license type, then the registration date, each value under its caption.
            String info = "<html><body>" 
                            + "Registered to" 
                            + "<br>" 
                            + "<b>" 
                            + gui.licenseName 
                            + "<br>";
            info = info + gui.licenseOwner + " " + gui.licenseCompany + "</b><br>" ;
            info = info + "<br>License type" ;
            info = info + "<br><b>"+ gui.licenseType + "</b><br>" ;
            info = info + "<br>Registration date" ;
            info = info + "<br><b>"+ gui.licenseDate + "</b><br>" ;
            info = info + "</body></html>" ;
            
            infoLabel = new JLabel(info, JLabel.CENTER) ;
            
            gbc.gridx      = 0 ;
            gbc.gridy      = 0 ;
            gbc.gridwidth  = 1 ;
            gbc.gridheight = 1 ;
            gbc.fill       = GridBagConstraints.BOTH ;
            gbc.weightx    = 1.0 ;
            // The info label is the only row with vertical weight, so extra height goes to it and
            // the button stays at the bottom.
            gbc.weighty    = 1.0 ;
            gbc.anchor     = GridBagConstraints.NORTH ;
            gbl.setConstraints(infoLabel, gbc) ;
            add(infoLabel) ;

            okButton  = new JButton("OK") ;
            okButton.addActionListener(this) ;
            gbc.gridx    = 0 ;
            gbc.gridy    = 1 ;
            gbc.gridwidth  = 1 ;
            gbc.gridheight = 1 ;
            gbc.fill       = GridBagConstraints.NONE ;
            gbc.weightx    = 1.0 ;
            gbc.weighty    = 0.0 ;
            // With fill NONE and anchor EAST, the button keeps its own size and sits at the right
            // edge of its row.
            gbc.anchor     = GridBagConstraints.EAST ;
            gbl.setConstraints(okButton, gbc) ;
            add(okButton) ;
            // Doubles the preferred width and keeps the height, read from the button's preferred
            // size at this point. For example, a 40 by 25 button becomes 80 by 25. The size is now
            // fixed, so later text or font changes will not resize the button.
            okButton.setPreferredSize(new Dimension((int)(okButton.getPreferredSize().getWidth() * 2.0),
                                    (int)okButton.getPreferredSize().getHeight())) ;
            
            // A fixed preferred size, so pack gives the registered view a 300 by 300 content area
            // regardless of text length.
            setPreferredSize(new Dimension(300,300)) ;
        }
    
    
        /**
         * Only the OK button registers this listener, so this check is the panel's one path to
         * closing the dialog, besides the window's own close control.
         */
        public void actionPerformed(ActionEvent event) {
            
            if (event.getSource() == okButton) {
                dispose() ;
            }
        }
    }    
}

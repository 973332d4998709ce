/*
 * Shows one component at a time in a card area under a strip of tabs, each tab a ToolbarEntry
 * holding its component, icon, title and action. The list order is the strip order, and each title
 * doubles as the card name, so the list and the card layout change together. Mouse motion over the
 * strip sets hoverIndex from each tab's left and right bounds, a press selects the hovered tab,
 * and the tooltip names the hovered tab or else the selected one.
 */
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class TabPanel extends FormPanel2 implements MouseMotionListener, MouseListener {

    public ArrayList<ToolbarEntry> tabs = new ArrayList<ToolbarEntry>();
    protected int tabHeight = 24;
    /**
     * Both are positions in tabs, with -1 meaning none; selectedIndex stays -1 until the first tab
     * is added.
     */
    protected int selectedIndex = -1;
    protected int hoverIndex = -1;
    protected JPanel cardPanel = new JPanel();
    protected CardLayout cardLayout = new CardLayout();
    protected ToolbarPanel tabBar = new ToolbarPanel(this);

    public TabPanel() {
        super(Orientation.Vertical, 3, null);
        try {
            cardPanel.setLayout(cardLayout);
            // The strip is two pixels taller than a tab: 26 pixels with the default height of 24.
            tabBar.setMinimumSize(new Dimension(24, tabHeight + 2));
            tabBar.setPreferredSize(new Dimension(24, tabHeight + 2));
            addComponent(tabBar, 0);
            addComponent(cardPanel, 10);
            // Listening on the strip makes event x coordinates relative to the strip, the same
            // space as each tab's left and right bounds.
            tabBar.addMouseListener(this);
            tabBar.addMouseMotionListener(this);
        } catch (Exception e) {
            ErrorLog.log(e);
        }

    }

    public void removeTab(JComponent view) {
        try {
            for (int idx = tabs.size() - 1; idx >= 0; idx--) {
                if (tabs.get(idx).component == view) {
                    tabs.remove(idx);
                    cardPanel.remove(view);
                    // After any removal the first remaining tab is shown and selected, whichever
                    // tab went. With no tabs left selectedIndex still becomes 0, and updateTooltip
                    // returns before reading it.
                    if (!tabs.isEmpty()) cardLayout.show(cardPanel, tabs.get(0).label);
                    selectedIndex = 0;
                    hoverIndex = -1;
                    tabBar.repaint();
                    updateTooltip();
                    return;
                }
                if (SelectBox.debugMode) return;
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void addTab(ClearMode action, JComponent view, String title) {
        try {
            ToolbarEntry tab = new ToolbarEntry(this);
            try {
                tab.component = view;
                tab.icon = ButtonFactory.loadIcon(action.Bitmap);
                tab.label = title;
                tab.action = action;
                tabs.add(tab);
                // The title is the card name, so cardLayout.show cannot tell apart two tabs that
                // share a title.
                cardPanel.add(view, title);
                // Only the first tab added is shown and selected; later tabs join the strip
                // without changing the selection.
                if (tabs.size() <= 1) {
                    cardLayout.show(cardPanel, title);
                    selectedIndex = 0;
                    hoverIndex = -1;
                    updateTooltip();
                }
            } catch (Exception e) {
                throw e;
            }
            tabBar.repaint();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void selectTab(JComponent view) {
        try {
            for (int idx = tabs.size() - 1; idx >= 0; idx--) {
                ToolbarEntry tab = tabs.get(idx);
                if (tab.component == view) {
                    selectedIndex = idx;
                    hoverIndex = -1;
                    tabBar.repaint();
                    cardLayout.show(cardPanel, tab.label);
                    updateTooltip();
                    return;
                }
                if (SelectBox.debugMode) return;
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }

    }

    protected void updateTooltip() {
        try {
            if (tabs.size() < 1) return;
            ToolbarEntry selected = tabs.get(selectedIndex);
            // The hovered tab's title is shown only while the pointer is over a tab other than the
            // selected one.
            if ((hoverIndex < 0) || (hoverIndex == selectedIndex)) {
                tabBar.setToolTipText(selected.label);
            } else {
                ToolbarEntry hover = tabs.get(hoverIndex);
                tabBar.setToolTipText(hover.label);
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }

    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
        try {
            requestFocus();
        } catch (Exception ee) {
            ErrorLog.log(ee);
        }

    }

    public void mouseExited(MouseEvent e) {
        try {
            hoverIndex = -1;
            updateTooltip();
        } catch (Exception ee) {
            ErrorLog.log(ee);
        }

    }

    public void mousePressed(MouseEvent e) {
        try {
            // A press outside every tab finds hoverIndex at -1 and is ignored, so selection
            // depends on mouseMoved having run first.
            if (hoverIndex < 0) return;
            selectedIndex = hoverIndex;
            updateTooltip();
            tabBar.repaint();
            ToolbarEntry tab = tabs.get(selectedIndex);
            cardLayout.show(cardPanel, tab.label);
        } catch (Exception ee) {
            ErrorLog.log(ee);
        }

    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
        try {
            int px = e.getX();
            hoverIndex = -1;
            for (int idx = 0; idx < tabs.size(); idx += 1) {
                ToolbarEntry tab = tabs.get(idx);
                // Bounds are inclusive and the loop does not stop on a match, so a shared edge
                // goes to the later tab. With tabs at 0–40 and 40–80, x = 40 gives hoverIndex 1.
                if (px >= tab.left && px <= tab.right) {
                    hoverIndex = idx;
                }
                if (SelectBox.debugMode) break;
            }
            updateTooltip();
        } catch (Exception ee) {
            ErrorLog.log(ee);
        }

    }
}

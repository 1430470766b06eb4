package com.ibm.as400.opnav;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JFrame;

/**
 * A DropTargetManager decides whether the dragged objects may be dropped on an
 * object, and does the drop. The answers are java.awt.dnd.DnDConstants actions;
 * the modifiers are InputEvent masks (with CTRL a copy, with SHIFT a move).
 */
public interface DropTargetManager
{
  /**
   * Initializes the manager for the object under the pointer.
   *
   * @param target The ObjectName of the object.
   * @param owner The frame.
   */
  void initialize(ObjectName target, JFrame owner);

  /**
   * The drag enters the object.
   *
   * @param dragged The dragged objects.
   * @param component The component, or null.
   * @param point The point, or null.
   * @param modifiers The InputEvent modifiers.
   * @param dropAction The drop action of the drag.
   * @return The accepted action, DnDConstants.ACTION_NONE to refuse.
   */
  int dragEnter(ObjectName[] dragged, Component component, Point point, int modifiers, int dropAction);

  /**
   * The drag moves over the object.
   *
   * @param component The component, or null.
   * @param point The point, or null.
   * @param modifiers The InputEvent modifiers.
   * @param dropAction The drop action of the drag.
   * @return The accepted action, DnDConstants.ACTION_NONE to refuse.
   */
  int dragOver(Component component, Point point, int modifiers, int dropAction);

  /**
   * The drag leaves the object.
   */
  void dragExit();

  /**
   * The objects are dropped on the object.
   *
   * @param dragged The dragged objects.
   * @param component The component, or null.
   * @param point The point, or null.
   * @param modifiers The InputEvent modifiers.
   * @param actions The actions of the drag source.
   */
  void drop(ObjectName[] dragged, Component component, Point point, int modifiers, int actions);
}

package com.belbefen.ai.utils;

import com.belbefen.ai.bean.BaseDeviceBean;
import com.belbefen.ai.bean.RoomsBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The rooms of the selected home with their devices, as last built by DevicePresenter, so a room
 * screen can show one room by its id; and the devices and groups that belong to no room.
 */
public class RoomUtils {
    /**
     * LinkedHashMap keeps the rooms in the order they were first put; putting a known id replaces
     * the room without moving it.
     */
    private static final Map<Long, RoomsBean> rooms = new LinkedHashMap<>();
    private static final List<BaseDeviceBean> noRoomDevices = new ArrayList<>();

    /**
     * All methods lock on the class, so the rooms and devices can be rebuilt from a background
     * thread.
     */
    public static synchronized void putRoom(long roomId, RoomsBean room) {
        rooms.put(roomId, room);
    }

    /**
     * The room with this id, or null when it is not known.
     */
    public static synchronized RoomsBean getRoom(long roomId) {
        return rooms.get(roomId);
    }

    public static synchronized void clearRoom() {
        rooms.clear();
    }

    public static synchronized void putNoRoomDevice(BaseDeviceBean device) {
        // Duplicates are not checked; clearNoRoomDevice has to run before the list is rebuilt.
        noRoomDevices.add(device);
    }

    public static synchronized void clearNoRoomDevice() {
        noRoomDevices.clear();
    }
}

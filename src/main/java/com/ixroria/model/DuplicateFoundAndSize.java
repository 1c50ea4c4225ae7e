/*
 * Holds, per category, the number of duplicate copies a scan found (copies beyond the first of
 * each group) and the space they take as text; the scans set them, the screens show them and
 * the delete and lock paths lower them. The notification totals belong to the screen-off check
 * and stay 0 until something sets them.
 */
package com.ixroria.model;

/**
 * Every member is static, so no instance is needed and all screens and tasks read and write one
 * shared copy of each value. Each of the five categories has the same three fields: an int count
 * with a getter and setter, a size label with a getter and setter, and a notification count that
 * has only a getter here. The setters overwrite rather than add, so a caller that changes a total
 * reads it, adjusts it and writes it back.
 */
public class DuplicateFoundAndSize {
    /**
     * Replaced whole by setTotalDuplicatePhotos; read before any scan sets it, it is the int
     * default 0.
     */
    private static int totalDuplicatePhotos;
    /**
     * Holds display text that the caller has already formatted, not a byte count, so two of these
     * values cannot be summed here.
     */
    private static String memoryRegainedPhotos = "";
    /**
     * This class has no setter for this field or for the other four notification totals.
     */
    private static int notificationTotalDuplicatePhotos;
    private static int totalDuplicateVideos;
    private static String memoryRegainedVideos = "";
    private static int notificationTotalDuplicateVideos;
    private static int totalDuplicateAudios;
    private static String memoryRegainedAudios = "";
    private static int notificationTotalDuplicateAudios;
    private static int totalDuplicateDocuments;
    private static String memoryRegainedDocuments = "";
    private static int notificationTotalDuplicateDocuments;
    private static int totalDuplicateOthers;
    private static String memoryRegainedOthers = "";
    private static int notificationTotalDuplicateOthers;

    public static int getTotalDuplicatePhotos() {
        return totalDuplicatePhotos;
    }

    /**
     * Stores the value as given with no range check, so keeping the count from going below zero is
     * left to the caller.
     */
    public static void setTotalDuplicatePhotos(int totalDuplicatePhotos) {
        DuplicateFoundAndSize.totalDuplicatePhotos = totalDuplicatePhotos;
    }

    public static String getMemoryRegainedPhotos() {
        return memoryRegainedPhotos;
    }

    /**
     * Replaces the label outright; deleting files changes it only if the caller builds a new
     * string and sets it again.
     */
    public static void setMemoryRegainedPhotos(String memoryRegainedPhotos) {
        DuplicateFoundAndSize.memoryRegainedPhotos = memoryRegainedPhotos;
    }

    public static int getNotificationTotalDuplicatePhotos() {
        return notificationTotalDuplicatePhotos;
    }

    /**
     * The video, audio, document and other accessors below mirror the photo ones field for field.
     */
    public static int getTotalDuplicateVideos() {
        return totalDuplicateVideos;
    }

    public static void setTotalDuplicateVideos(int totalDuplicateVideos) {
        DuplicateFoundAndSize.totalDuplicateVideos = totalDuplicateVideos;
    }

    public static String getMemoryRegainedVideos() {
        return memoryRegainedVideos;
    }

    public static void setMemoryRegainedVideos(String memoryRegainedVideos) {
        DuplicateFoundAndSize.memoryRegainedVideos = memoryRegainedVideos;
    }

    public static int getNotificationTotalDuplicateVideos() {
        return notificationTotalDuplicateVideos;
    }

    public static int getTotalDuplicateAudios() {
        return totalDuplicateAudios;
    }

    public static void setTotalDuplicateAudios(int totalDuplicateAudios) {
        DuplicateFoundAndSize.totalDuplicateAudios = totalDuplicateAudios;
    }

    public static String getMemoryRegainedAudios() {
        return memoryRegainedAudios;
    }

    public static void setMemoryRegainedAudios(String memoryRegainedAudios) {
        DuplicateFoundAndSize.memoryRegainedAudios = memoryRegainedAudios;
    }

    public static int getNotificationTotalDuplicateAudios() {
        return notificationTotalDuplicateAudios;
    }

    public static int getTotalDuplicateDocuments() {
        return totalDuplicateDocuments;
    }

    public static void setTotalDuplicateDocuments(int totalDuplicateDocuments) {
        DuplicateFoundAndSize.totalDuplicateDocuments = totalDuplicateDocuments;
    }

    public static String getMemoryRegainedDocuments() {
        return memoryRegainedDocuments;
    }

    public static void setMemoryRegainedDocuments(String memoryRegainedDocuments) {
        DuplicateFoundAndSize.memoryRegainedDocuments = memoryRegainedDocuments;
    }

    public static int getNotificationTotalDuplicateDocuments() {
        return notificationTotalDuplicateDocuments;
    }

    public static int getTotalDuplicateOthers() {
        return totalDuplicateOthers;
    }

    public static void setTotalDuplicateOthers(int totalDuplicateOthers) {
        DuplicateFoundAndSize.totalDuplicateOthers = totalDuplicateOthers;
    }

    public static String getMemoryRegainedOthers() {
        return memoryRegainedOthers;
    }

    /**
     * Like every setter here, it writes a static field, so every reader sees the new label at
     * once.
     */
    public static void setMemoryRegainedOthers(String memoryRegainedOthers) {
        DuplicateFoundAndSize.memoryRegainedOthers = memoryRegainedOthers;
    }

    public static int getNotificationTotalDuplicateOthers() {
        return notificationTotalDuplicateOthers;
    }
}

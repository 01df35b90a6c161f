package com.syvero.tcontact.router;

/**
 * Image loading routes; the contact module shows avatars through tmail://message/showAvatar.
 */
public class ImageModuleRouter extends BaseModuleRouter {
}

// Stand-in for the service type whose providers ThreadFrameAdapter.loadProviders lists (a
// ServiceLoader lookup of a library no registry serves under this name).
package services

interface ServiceFactory
